/*
 * Lets the user edit profile data. onCreate fills the form from the launching Intent's extras and
 * builds the relationship, celebrate and city spinners, each paired with click and selection
 * listeners built with this activity. validateInput copies the form into the package-visible
 * fields and toggles each alert. onSaveSuccess, onSaveError and onPasswordMismatch close progress
 * dialog 3 and show a PopUpActivity message. Only the success popup is started for a result: when
 * it returns RESULT_OK under request 1, this activity finishes with RESULT_OK, while request 0
 * carries a picked date back into txtDob.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Timer;

public class EditUserInfoActivity extends WardupActivity {

    String firstName;
    String lastName;
    String gender;
    String dob;
    String phone;
    String password;
    String passwordConfirm;
    String oldPassword;
    String city;
    String cityInput;
    String relationship;
    String celebrating;
    String hasKids;
    RelativeLayout kidsContainer;
    /**
     * Both counters are set in onCreate to the number of array entries equal to the incoming
     * extra, ignoring case, so they stay 0 when nothing matches.
     */
    int relationshipMatchCount = 0;
    int celebrateMatchCount = 0;
    /**
     * The launch Intent, kept so a successful save can hand it back as this activity's result.
     */
    private Intent intent;
    private View.OnClickListener backClickListener = new EditBackClickListener(
            this);
    private View.OnClickListener dobClickListener = new EditDobClickListener(
            this);
    Timer timer = null;
    private View.OnClickListener saveClickListener = new EditSaveClickListener(
            this);

    // Reads the form into the activity's fields and shows or hides the alerts
    static Boolean validateInput(EditUserInfoActivity activity) {
        // No check returns early, so every alert is refreshed in one call; the result is false if
        // any check failed.
        Boolean isValid = true;
        int checkedId = ((RadioGroup) activity.findViewById(R.id.genderRadioGroup))
                .getCheckedRadioButtonId();
        // If neither radio button is checked, gender keeps its previous value, initially null.
        if (checkedId == R.id.radioMale) {
            activity.gender = "m";
        } else if (checkedId == R.id.radioFemale) {
            activity.gender = "f";
        }
        activity.relationship = ((EditText) activity.findViewById(R.id.txtRelationshipTitle))
                .getText().toString();
        // Empty relationship and celebrate titles fall back to the fixed values "No Status" and
        // "Other" rather than failing validation.
        if (activity.relationship.equals("")) {
            activity.relationship = "No Status";
        }
        if (((CheckBox) activity.findViewById(R.id.checkKids)).isChecked()) {
            activity.hasKids = "yes";
        } else {
            activity.hasKids = "no";
        }
        activity.celebrating = ((EditText) activity.findViewById(R.id.txtCelebrateTitle))
                .getText().toString();
        if (activity.celebrating.equals("")) {
            activity.celebrating = "Other";
        }
        activity.cityInput = ((EditText) activity.findViewById(R.id.txtCityTitle))
                .getText().toString();
        // When the title equals the last city entry "Lainnya :", ignoring case, the city is taken
        // from the free-text txtOtherCity field, which must then be non-empty.
        if ("Lainnya :".equalsIgnoreCase(activity.cityInput)) {
            activity.cityInput = ((TextView) activity.findViewById(R.id.txtOtherCity))
                    .getText().toString();
            if (activity.cityInput != null && !"".equals(activity.cityInput)) {
                ((TextView) activity.findViewById(R.id.txtAlertCity))
                        .setVisibility(View.INVISIBLE);
            } else {
                isValid = false;
                ((TextView) activity.findViewById(R.id.txtAlertCity))
                        .setVisibility(View.VISIBLE);
            }
        } else if ("".equalsIgnoreCase(activity.cityInput)) {
            isValid = false;
            ((TextView) activity.findViewById(R.id.txtAlertCity))
                    .setVisibility(View.VISIBLE);
        } else {
            ((TextView) activity.findViewById(R.id.txtAlertCity))
                    .setVisibility(View.INVISIBLE);
        }
        // Values are stored untrimmed, and the checks below compare against "" exactly, so a value
        // made only of spaces counts as filled in.
        activity.firstName = ((EditText) activity.findViewById(R.id.txtFname))
                .getText().toString();
        activity.lastName = ((EditText) activity.findViewById(R.id.txtLname))
                .getText().toString();
        activity.oldPassword = ((TextView) activity.findViewById(R.id.txtOldPassword))
                .getText().toString();
        activity.password = ((TextView) activity.findViewById(R.id.txtPassword))
                .getText().toString();
        activity.passwordConfirm = ((TextView) activity.findViewById(R.id.txtPasswordConfirm))
                .getText().toString();
        activity.dob = ((TextView) activity.findViewById(R.id.txtDob))
                .getText().toString();
        activity.phone = ((EditText) activity.findViewById(R.id.txtPhone))
                .getText().toString();
        if ("".equals(activity.firstName)) {
            isValid = false;
            ((TextView) activity.findViewById(R.id.txtAlertFname))
                    .setVisibility(View.VISIBLE);
        } else {
            ((TextView) activity.findViewById(R.id.txtAlertFname))
                    .setVisibility(View.INVISIBLE);
        }
        if ("".equals(activity.lastName)) {
            isValid = false;
            ((TextView) activity.findViewById(R.id.txtAlertLname))
                    .setVisibility(View.VISIBLE);
        } else {
            ((TextView) activity.findViewById(R.id.txtAlertLname))
                    .setVisibility(View.INVISIBLE);
        }
        // The empty check runs first, so substring(0, 1) in the next branch always has a character
        // to read.
        if ("".equals(activity.phone)) {
            isValid = false;
            ((TextView) activity.findViewById(R.id.txtAlertPhone))
                    .setVisibility(View.VISIBLE);
        } else if (!activity.phone.substring(0, 1).equalsIgnoreCase("0")
                && activity.phone.length() > 12) {
            // Reached only when the number does not start with "0" and is longer than 12
            // characters: "081234567890123" passes, "628123456789" (12) passes, "6281234567890"
            // (13) fails. On failure the alert text switches to wrong_phone.
            isValid = false;
            ((TextView) activity.findViewById(R.id.txtAlertPhone))
                    .setText(R.string.wrong_phone);
            ((TextView) activity.findViewById(R.id.txtAlertPhone))
                    .setVisibility(View.VISIBLE);
        } else {
            ((TextView) activity.findViewById(R.id.txtAlertPhone))
                    .setVisibility(View.INVISIBLE);
        }
        if ("".equals(activity.dob)) {
            isValid = false;
            ((TextView) activity.findViewById(R.id.txtAlertDob))
                    .setVisibility(View.VISIBLE);
        } else {
            ((TextView) activity.findViewById(R.id.txtAlertDob))
                    .setVisibility(View.INVISIBLE);
        }
        // Without an old password, the only rule is that the new password and its confirmation are
        // equal, so leaving both empty is valid. With an old password, a new password with an
        // empty confirmation gives empty_confirm_password. Any other difference, including an
        // empty new password with a filled confirmation, gives mismatch_password.
        if (activity.oldPassword.equals("")) {
            if (!activity.password.equals(activity.passwordConfirm)) {
                TextView txtAlert = (TextView) activity
                        .findViewById(R.id.txtAlertPasswordConfirm);
                txtAlert.setVisibility(View.VISIBLE);
                txtAlert.setText(R.string.mismatch_password);
                isValid = false;
            } else {
                ((TextView) activity.findViewById(R.id.txtAlertPasswordConfirm))
                        .setVisibility(View.INVISIBLE);
            }
        } else if (!activity.password.equals("")
                && activity.passwordConfirm.equals("")) {
            isValid = false;
            TextView txtAlert = (TextView) activity
                    .findViewById(R.id.txtAlertPasswordConfirm);
            txtAlert.setVisibility(View.VISIBLE);
            txtAlert.setText(R.string.empty_confirm_password);
        } else if (!activity.password.equals(activity.passwordConfirm)) {
            isValid = false;
            TextView txtAlert = (TextView) activity
                    .findViewById(R.id.txtAlertPasswordConfirm);
            txtAlert.setVisibility(View.VISIBLE);
            txtAlert.setText(R.string.mismatch_password);
        } else {
            ((TextView) activity.findViewById(R.id.txtAlertPasswordConfirm))
                    .setVisibility(View.INVISIBLE);
        }
        return isValid;
    }

    // Rearranges a slash-separated date "a/b/c" into "c-b-a"; returns the input if it cannot
    private static String toServerDateFormat(String dobStr) {
        try {
            // Example: "31/12/1990" splits into {"31", "12", "1990"} and becomes "1990-12-31".
            // Fewer than three parts, or a null input, throws inside the try, so the input is
            // returned unchanged.
            String[] words = dobStr.split("\\/");
            return words[2] + "-" + words[1] + "-" + words[0];
        } catch (Exception e) {
        }
        return dobStr;
    }

    /**
     * Stores the first and last names from the last validateInput, joined by one space, through
     * AppPrefs.saveMemberFullname. The success popup then starts with request code 1, so its OK
     * result reaches onActivityResult and finishes this activity.
     */
    static void onSaveSuccess(EditUserInfoActivity activity) {
        AppPrefs.saveMemberFullname(activity, activity.firstName + " " + activity.lastName);
        Intent popupIntent = new Intent(activity, PopUpActivity.class);
        popupIntent.putExtra("text_display",
                activity.getString(R.string.edit_user_info_success));
        try {
            // dismissDialog throws IllegalArgumentException if dialog 3 was never shown through
            // showDialog; the catch only prints the trace, so the popup still opens.
            activity.dismissDialog(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(popupIntent, 1);
    }

    /**
     * The error popup is started with startActivity, so no result comes back and this activity
     * stays open with the form as entered.
     */
    static void onSaveError(EditUserInfoActivity activity) {
        Intent popupIntent = new Intent(activity, PopUpActivity.class);
        popupIntent.putExtra("text_display",
                activity.getString(R.string.edit_user_info_error));
        try {
            activity.dismissDialog(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startActivity(popupIntent);
    }

    /**
     * Follows the same steps as onSaveError, with the edit_user_info_missmatch_password text.
     */
    static void onPasswordMismatch(EditUserInfoActivity activity) {
        Intent popupIntent = new Intent(activity, PopUpActivity.class);
        popupIntent.putExtra("text_display",
                activity.getString(R.string.edit_user_info_missmatch_password));
        try {
            activity.dismissDialog(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startActivity(popupIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 needs a non-null data Intent whose "dob" extra is shown exactly as given,
        // without toServerDateFormat. Any other request code or a non-OK result is ignored.
        if (resultCode == RESULT_OK && requestCode == 0) {
            dob = data.getStringExtra("dob");
            TextView txtDOB = (TextView) findViewById(R.id.txtDob);
            txtDOB.setText(dob);
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();

        // The form is filled straight from the extras. txtEmail shows the username extra, and dob
        // passes through toServerDateFormat, so "31/12/1990" appears as "1990-12-31".
        this.setContentView(R.layout.edit_user_info);
        ((EditText) findViewById(R.id.txtFname)).setText(intent
                .getStringExtra("firstname"));
        ((EditText) findViewById(R.id.txtLname)).setText(intent
                .getStringExtra("lastname"));
        ((TextView) findViewById(R.id.txtEmail)).setText(intent
                .getStringExtra("username"));
        ((TextView) findViewById(R.id.txtDob)).setText(toServerDateFormat(intent
                .getStringExtra("dob")));
        ((EditText) findViewById(R.id.txtPhone)).setText(intent
                .getStringExtra("mobile"));
        // Any gender value other than "f", including a missing extra, preselects the male button.
        if ("f".equals(intent.getStringExtra("gender"))) {
            ((RadioButton) findViewById(R.id.radioFemale)).setSelected(true);
            ((RadioButton) findViewById(R.id.radioFemale)).setChecked(true);

        } else {
            ((RadioButton) findViewById(R.id.radioMale)).setSelected(true);
            ((RadioButton) findViewById(R.id.radioMale)).setChecked(true);

        }

        // The relationship, celebrating and city extras are dereferenced with equalsIgnoreCase and
        // must be present. The kids extra is read only when the relationship is neither empty nor
        // "Other".
        String hasKids = intent.getStringExtra("kids");
        String relationship = intent.getStringExtra("relationship");
        kidsContainer = (RelativeLayout) findViewById(R.id.containerKids);
        String relationshipArray[] = getResources().getStringArray(
                R.array.relationship);
        ArrayAdapter<String> adapterRelationship = new ArrayAdapter<String>(
                EditUserInfoActivity.this, android.R.layout.simple_spinner_item,
                relationshipArray);
        adapterRelationship
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ((Spinner) findViewById(R.id.spRelationship))
                .setAdapter(adapterRelationship);
        // If several entries match, the selection ends on the last of them, and
        // relationshipMatchCount counts them all.
        for (int i = 0; i < relationshipArray.length; i++) {
            if (relationship.equalsIgnoreCase(relationshipArray[i])) {
                relationshipMatchCount += 1;
                ((Spinner) findViewById(R.id.spRelationship)).setSelection(i);
            }
        }

        // The kids checkbox row is shown only for a relationship that is neither empty nor
        // "Other", ignoring case.
        if (relationship.equalsIgnoreCase("")
                || relationship.equalsIgnoreCase("Other")) {
            kidsContainer.setVisibility(View.GONE);
        } else {
            kidsContainer.setVisibility(View.VISIBLE);
            if (hasKids.equalsIgnoreCase("yes")) {
                ((CheckBox) findViewById(R.id.checkKids)).setChecked(true);
            } else {
                ((CheckBox) findViewById(R.id.checkKids)).setChecked(false);
            }
        }

        ((EditText) findViewById(R.id.txtRelationshipTitle))
                .setOnClickListener(new RelationshipSpinnerClickListener(this));
        ((TextView) findViewById(R.id.txtUselessRelationship))
                .setOnClickListener(new UselessRelationshipClickListener(this));
        ((Spinner) findViewById(R.id.spRelationship))
                .setOnItemSelectedListener(new RelationshipSelectedListener(
                        EditUserInfoActivity.this, relationshipArray));

        // The celebrate spinner follows the same prefill pattern, using celebrateArray and
        // celebrateMatchCount; the kids row does not depend on it.
        String celebratingOption = intent.getStringExtra("celebrating");
        String celebrateArray[] = getResources().getStringArray(
                R.array.celebrate);
        ArrayAdapter<String> adapterCelebrate = new ArrayAdapter<String>(
                EditUserInfoActivity.this, android.R.layout.simple_spinner_item,
                celebrateArray);
        adapterCelebrate
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ((Spinner) findViewById(R.id.spCelebrate))
                .setAdapter(adapterCelebrate);
        for (int i = 0; i < celebrateArray.length; i++) {
            if (celebratingOption.equalsIgnoreCase(celebrateArray[i])) {
                celebrateMatchCount += 1;
                ((Spinner) findViewById(R.id.spCelebrate)).setSelection(i);
            }
        }

        ((Spinner) findViewById(R.id.spCelebrate)).setSelected(false);
        ((EditText) findViewById(R.id.txtCelebrateTitle))
                .setOnClickListener(new CelebrateSpinnerClickListener(this));
        ((TextView) findViewById(R.id.txtUselessCelebrate))
                .setOnClickListener(new UselessCelebrateClickListener(this));
        ((Spinner) findViewById(R.id.spCelebrate))
                .setOnItemSelectedListener(new CelebrateSelectedListener(
                        EditUserInfoActivity.this, celebrateArray));

        city = intent.getStringExtra("city");
        EditText txtCityTitle = (EditText) findViewById(R.id.txtCityTitle);
        // The title shows the raw city extra, even when the spinner below falls back to its last
        // entry.
        txtCityTitle.setText(city);

        // "Lainnya :" must stay the last entry and match the string validateInput checks, because
        // an unmatched city selects index cityArray.length - 1.
        String cityArray[] = {"Jakarta", "Surabaya", "Bandung", "Medan",
                "Semarang", "Denpasar", "Balikpapan", "Makassar", "Lainnya :"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                EditUserInfoActivity.this, android.R.layout.simple_spinner_item,
                cityArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) findViewById(R.id.spCity);
        spinner.setAdapter(adapter);

        // Example: "surabaya" matches index 1 ignoring case; "Bogor" matches nothing, so matchCity
        // stays false and "Bogor" goes into txtOtherCity.
        boolean matchCity = false;
        for (int i = 0; i < cityArray.length; i++) {
            if (city.equalsIgnoreCase(cityArray[i])) {
                spinner.setSelection(i);
                matchCity = true;
            }
        }

        // An unknown city selects the last entry and shows the free-text field
        if (!matchCity) {
            spinner.setSelection(cityArray.length - 1);
            ((RelativeLayout) findViewById(R.id.containerEdOtherCity))
                    .setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtOtherCity)).setText(city);
        } else {
            ((RelativeLayout) findViewById(R.id.containerEdOtherCity))
                    .setVisibility(View.GONE);

        }
        ((EditText) findViewById(R.id.txtCityTitle))
                .setOnClickListener(new CitySpinnerClickListener(this));
        ((TextView) findViewById(R.id.txtUseless))
                .setOnClickListener(new UselessClickListener(this));
        ((Spinner) findViewById(R.id.spCity))
                .setOnItemSelectedListener(new CitySelectedListener(
                        EditUserInfoActivity.this, cityArray));

        ((TextView) findViewById(R.id.txtDob)).setOnClickListener(dobClickListener);
        ((ImageButton) findViewById(R.id.btnSave))
                .setOnClickListener(saveClickListener);
        ((ImageButton) findViewById(R.id.btnBack))
                .setOnClickListener(backClickListener);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Id 3 is the dialog that the save callbacks dismiss; its saving_user_info message is
        // scaled by the p_dialog float through a RelativeSizeSpan.
        if (id == 3) {
            SpannableString ss1 = new SpannableString(
                    getString(R.string.saving_user_info));
            TypedValue tv = new TypedValue();
            this.getResources().getValue(R.dimen.p_dialog, tv, true);
            float pDialog = tv.getFloat();
            ss1.setSpan(new RelativeSizeSpan(pDialog), 0, ss1.length(), 0);
            ProgressDialog progressDialog = new ProgressDialog(this);
            dialog = progressDialog;
            progressDialog.setMessage(ss1);
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        android.support.v4.app.a.a(this.findViewById(R.id.edit_user_info));
        // A "Refresh Disable" event with an empty payload is dispatched every time this activity
        // is destroyed, whether or not a save happened.
        EventBus.getInstance().dispatch("Refresh Disable", "");
        System.gc();
    }

}
