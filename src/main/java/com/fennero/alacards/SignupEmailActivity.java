/*
 * Runs an email sign-up form. onCreate wires three picker spinners (relationship, celebration,
 * city), date-of-birth and save listeners, and fonts. The save listener is built from this
 * activity and is expected to call validateFields, which copies every input into the string fields
 * and reports whether all passed. The result handlers then use those fields and close the progress
 * dialog with id 3, which onCreateDialog builds. A success result from the follow-up screen
 * (request code 1) passes the launch intent back as this activity's result and finishes.
 */
package com.fennero.alacards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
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
import java.util.regex.Pattern;

@SuppressLint("CutPasteId") public class SignupEmailActivity extends WardupActivity {

	/**
	 * Selection positions for the three pickers, each starting at the first entry; only the
	 * listeners built in onCreate use them.
	 */
	int cityIndex = 0;
	int relationshipIndex = 0;
	int celebrateIndex = 0;
	Timer timer = null;
	/**
	 * Form values that validateFields fills on each submit and the handlers below read afterwards,
	 * for example the full name saved on success.
	 */
	String firstName;
	String lastName;
	String dob;
	String email;
	String password;
	String passwordConfirm;
	String versionName;
	/**
	 * Intent that started this activity, kept so it can be handed back as the result once sign-up
	 * succeeds.
	 */
	Intent launchIntent;
	RelativeLayout kidsContainer;
	String relationship;
	String hasKids;
	String celebrate;
	String phone;
	String gender;
	String city;
	String deviceId;
	String deviceModel;
	String deviceBrand;

	/**
	 * Loads the Roboto font from the app assets on each call and applies it to the field.
	 */
	private static void setEditTextFont (Context context, EditText ed)
	{
		Typeface tf = Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
	   ed.setTypeface(tf);
	}
	private static void setRadioButtonFont (Context context, RadioButton ed)
	{
		Typeface tf = Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
	   ed.setTypeface(tf);
	}

	/**
	 * dismissDialog throws when dialog 3 was never shown, so the catch lets the update runnable
	 * still be posted to the activity's handler; the message argument is not passed on.
	 */
	static void handleRegisterFailure(SignupEmailActivity activity, String message) {
		try {
			activity.dismissDialog(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.post(new SignupUpdateDialogRunnable(activity));
	}

	// Reads the form into the fields and shows or hides the alert for each input; returns whether all are valid
	static Boolean validateFields(SignupEmailActivity activity) {
		// Every check runs even after one fails, so each alert's visibility is set on the same
		// pass.
		Boolean valid = true;
		// With neither radio button checked, gender keeps whatever it held before, which is null
		// on the first submit.
		int checkedId = ((RadioGroup) activity.findViewById(R.id.genderRadioGroup)).getCheckedRadioButtonId();
		if (checkedId == R.id.radioMale) {
			activity.gender = "m";
		} else if (checkedId == R.id.radioFemale) {
			activity.gender = "f";
		}
		activity.relationship = ((EditText) activity.findViewById(R.id.txtRelationshipTitle)).getText().toString();
		// An empty picker title falls back to a default value instead of failing validation;
		// celebrate does the same below.
		if (activity.relationship.equals("")) {
			activity.relationship = "No Status";
		}
		if (((CheckBox) activity.findViewById(R.id.checkKids)).isChecked()) {
			activity.hasKids = "yes";
		} else {
			activity.hasKids = "no";
		}
		activity.celebrate = ((EditText) activity.findViewById(R.id.txtCelebrateTitle)).getText().toString();
		if (activity.celebrate.equals("")) {
			activity.celebrate = "Other";
		}
		activity.city = ((EditText) activity.findViewById(R.id.txtCityTitle)).getText().toString();
		// "Other :" must match the last entry of cityArray in onCreate exactly, apart from case;
		// choosing it takes the city from the free-text box, which then must not be empty.
		if ("Other :".equalsIgnoreCase(activity.city)) {
			activity.city = ((TextView) activity.findViewById(R.id.txtOtherCity)).getText().toString();
			if (activity.city != null && !"".equals(activity.city)) {
				((TextView) activity.findViewById(R.id.txtAlertCity)).setVisibility(View.INVISIBLE);
			} else {
				valid = false;
				((TextView) activity.findViewById(R.id.txtAlertCity)).setVisibility(View.VISIBLE);
			}
		} else if ("".equalsIgnoreCase(activity.city)) {
			valid = false;
			((TextView) activity.findViewById(R.id.txtAlertCity)).setVisibility(View.VISIBLE);
		} else {
			((TextView) activity.findViewById(R.id.txtAlertCity)).setVisibility(View.INVISIBLE);
		}
		// Device identity is read here with the form values, so it is only set after a submit.
		activity.deviceId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		activity.deviceBrand = Build.BRAND;
		activity.deviceModel = Build.MODEL;
		activity.firstName = ((EditText) activity.findViewById(R.id.txtFname)).getText().toString();
		activity.lastName = ((EditText) activity.findViewById(R.id.txtLname)).getText().toString();
		activity.email = ((EditText) activity.findViewById(R.id.txtEmail)).getText().toString();
		activity.password = ((EditText) activity.findViewById(R.id.txtPassword)).getText().toString();
		activity.passwordConfirm = ((EditText) activity.findViewById(R.id.txtPasswordConfirm)).getText().toString();
		activity.dob = ((TextView) activity.findViewById(R.id.txtDob)).getText().toString();
		activity.phone = ((EditText) activity.findViewById(R.id.txtPhone)).getText().toString();
		if ("".equals(activity.firstName)) {
			valid = false;
			((TextView) activity.findViewById(R.id.txtAlertFname)).setVisibility(View.VISIBLE);
		} else {
			((TextView) activity.findViewById(R.id.txtAlertFname)).setVisibility(View.INVISIBLE);
		}
		if ("".equals(activity.lastName)) {
			valid = false;
			((TextView) activity.findViewById(R.id.txtAlertLname)).setVisibility(View.VISIBLE);
		} else {
			((TextView) activity.findViewById(R.id.txtAlertLname)).setVisibility(View.INVISIBLE);
		}
		if ("".equals(activity.phone)) {
			valid = false;
			((TextView) activity.findViewById(R.id.txtAlertPhone)).setVisibility(View.VISIBLE);
		} else if (!activity.phone.substring(0, 1).equalsIgnoreCase("0") && activity.phone.length() > 9) {
			valid = false;
			((TextView) activity.findViewById(R.id.txtAlertPhone)).setText(R.string.wrong_phone);
			((TextView) activity.findViewById(R.id.txtAlertPhone)).setVisibility(View.VISIBLE);
		} else {
			((TextView) activity.findViewById(R.id.txtAlertPhone)).setVisibility(View.INVISIBLE);
		}
		if ("".equals(activity.dob)) {
			valid = false;
			((TextView) activity.findViewById(R.id.txtAlertDob)).setVisibility(View.VISIBLE);
		} else {
			((TextView) activity.findViewById(R.id.txtAlertDob)).setVisibility(View.INVISIBLE);
		}
		if ("".equals(activity.email)) {
			valid = false;
			((TextView) activity.findViewById(R.id.txtAlertEmail)).setVisibility(View.VISIBLE);
		} else if (!Pattern.compile("[a-zA-Z0-9._%+-]+@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}").matcher(activity.email).matches()) {
			valid = false;
			((TextView) activity.findViewById(R.id.txtAlertEmail)).setText(R.string.wrong_email);
			((TextView) activity.findViewById(R.id.txtAlertEmail)).setVisibility(View.VISIBLE);
		} else {
			((TextView) activity.findViewById(R.id.txtAlertEmail)).setVisibility(View.INVISIBLE);
		}
		if ("".equals(activity.password)) {
			valid = false;
			((TextView) activity.findViewById(R.id.txtAlertPassword)).setVisibility(View.VISIBLE);
		} else {
			((TextView) activity.findViewById(R.id.txtAlertPassword)).setVisibility(View.INVISIBLE);
		}
		// The empty case is tested before the mismatch case, so an empty confirmation shows
		// empty_confirm_password and never mismatch_password.
		if ("".equals(activity.passwordConfirm)) {
			valid = false;
			TextView alert = (TextView) activity.findViewById(R.id.txtAlertPasswordConfirm);
			alert.setVisibility(View.VISIBLE);
			alert.setText(R.string.empty_confirm_password);
		} else if (!activity.password.equals(activity.passwordConfirm)) {
			valid = false;
			TextView alert = (TextView) activity.findViewById(R.id.txtAlertPasswordConfirm);
			alert.setVisibility(View.VISIBLE);
			alert.setText(R.string.mismatch_password);
		} else {
			((TextView) activity.findViewById(R.id.txtAlertPasswordConfirm)).setVisibility(View.INVISIBLE);
		}
		return valid;
	}

	/**
	 * Saves "first last" from the fields validateFields filled, then opens the success screen with
	 * request code 1 so onActivityResult can finish this form.
	 */
	static void handleRegisterSuccess(SignupEmailActivity activity) {
		AppPrefs.saveMemberFullname(activity, activity.firstName + " " + activity.lastName);
		Intent intent = new Intent(activity, RegisterSuccessActivity.class);
		try {
			activity.dismissDialog(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Shows the duplicate-email message in a pop-up and keeps the form open so the user can edit
	 * the address.
	 */
	static void handleDuplicateEmail(SignupEmailActivity activity) {
		Intent intent = new Intent(activity, PopUpActivity.class);
		intent.putExtra("text_display", activity.getString(R.string.duplicate_email));
		try {
			activity.dismissDialog(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.startActivity(intent);
	}

	/**
	 * Same flow as handleDuplicateEmail, but with the general registration-error text.
	 */
	static void handleRegisterError(SignupEmailActivity activity) {
		Intent intent = new Intent(activity, PopUpActivity.class);
		intent.putExtra("text_display", activity.getString(R.string.register_error));
		try {
			activity.dismissDialog(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	    // Request code 0 returns the chosen date in the "dob" extra, which is stored and shown in
	    // the date field.
	    if  (resultCode==Activity.RESULT_OK && requestCode==0){
	    	 dob = data.getStringExtra ("dob");
	    	 TextView showDob = (TextView) findViewById(R.id.txtDob);
	    	 showDob.setText(dob);
	    }
	    else if  (resultCode==Activity.RESULT_OK && requestCode==1){
	    	setResult(Activity.RESULT_OK,launchIntent);
	    	finish();
	    }
	}
	
	/**
	 * Built when the activity object is constructed, so it exists before onCreate attaches it to
	 * the save button.
	 */
	private View.OnClickListener saveClickListener = new SignupSubmitClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
				
		super.onCreate(savedInstanceState);
		try {
			// On NameNotFoundException the version name stays null.
			versionName =getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		setContentView(R.layout.signup_layout);
		launchIntent = getIntent();
	
		(findViewById(R.id.btnBack)).setOnClickListener(new CancelClickListener(this));
		(findViewById(R.id.txtDob)).setOnClickListener(new DateOfBirthClickListener(this));
		// Each picker pairs a hidden spinner with a title field and a text view, and each of those
		// has its own listener; the selected-item listener gets the same array the adapter shows.
		kidsContainer = (RelativeLayout)findViewById(R.id.containerKids);
		 
		 ((Spinner)findViewById(R.id.spRelationship)).setSelected(false);
		 ((EditText)findViewById(R.id.txtRelationshipTitle)).setOnClickListener(new RelationshipSpinnerClickListener2(this));
		 ((TextView)findViewById(R.id.txtUselessRelationship)).setOnClickListener(new RelationshipTitleClickListener2(this));
		 String [] relationShipArray = getResources().getStringArray(R.array.relationship);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, relationShipArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 ((Spinner)findViewById(R.id.spRelationship)).setAdapter(adapter);
		 ((Spinner)findViewById(R.id.spRelationship)).setOnItemSelectedListener(new RelationshipSelectedListener2(this, relationShipArray));
		 
		 ((Spinner)findViewById(R.id.spCelebrate)).setSelected(false);
		 ((EditText)findViewById(R.id.txtCelebrateTitle)).setOnClickListener(new CelebrateSpinnerClickListener2(this));
		 ((TextView)findViewById(R.id.txtUselessCelebrate)).setOnClickListener(new CelebrateTitleClickListener2(this));
		 String [] celebrateArray = getResources().getStringArray(R.array.celebrate);
		 ArrayAdapter<String> celebrateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, celebrateArray);
			celebrateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner)findViewById(R.id.spCelebrate)).setAdapter(celebrateAdapter);
		 ((Spinner)findViewById(R.id.spCelebrate)).setOnItemSelectedListener(new CelebrateSelectedListener2(this, celebrateArray ));
		 
		 ((Spinner)findViewById(R.id.spCity)).setSelected(false);
		 ((EditText)findViewById(R.id.txtCityTitle)).setOnClickListener(new CitySpinnerClickListener2(this));
		 ((TextView)findViewById(R.id.txtUseless)).setOnClickListener(new CityTitleClickListener2(this));
		 // The last entry must stay exactly "Other :" because validateFields compares against that
		 // text.
		 String [] cityArray = {"Jakarta", "Surabaya", "Bandung", "Medan", "Semarang", "Denpasar", "Balikpapan", "Makassar", "Other :"};
		ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cityArray);
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 ((Spinner)findViewById(R.id.spCity)).setAdapter(cityAdapter);
		 ((Spinner)findViewById(R.id.spCity)).setOnItemSelectedListener(new CitySelectedListener2(this, cityArray));

		((ImageButton)findViewById(R.id.btnSave)).setOnClickListener(saveClickListener);
		
		setEditTextFont(this, ((EditText)findViewById(R.id.txtFname)));
		setEditTextFont(this, ((EditText)findViewById(R.id.txtLname)));
		setEditTextFont(this, ((EditText)findViewById(R.id.txtPhone)));
		setEditTextFont(this, ((EditText)findViewById(R.id.txtEmail)));
		setEditTextFont(this, ((EditText)findViewById(R.id.txtPassword)));
		setEditTextFont(this, ((EditText)findViewById(R.id.txtPasswordConfirm)));
		setEditTextFont(this, ((EditText)findViewById(R.id.txtFname)));
		setEditTextFont(this, ((EditText)findViewById(R.id.txtFname)));
		setRadioButtonFont(this, ((RadioButton)findViewById(R.id.radioMale)));
		setRadioButtonFont(this, ((RadioButton)findViewById(R.id.radioFemale)));
		setEditTextFont(this, ((EditText)findViewById(R.id.txtOtherCity)));
	}

	@SuppressLint("NewApi")
	protected Dialog onCreateDialog(int id) {
		// Dialog 3 is the "registering" progress dialog; its text is scaled across its full length
		// by the float stored in the p_dialog dimension resource.
		if (id == 3){
			SpannableString spannableString = new SpannableString(getString(R.string.registering));
            TypedValue typedValue = new TypedValue();
            // The resource is read as a raw TypedValue because getFloat only works on a value
            // stored as a float.
            getResources().getValue(R.dimen.p_dialog, typedValue, true);
            spannableString.setSpan(new RelativeSizeSpan(typedValue.getFloat()), 0, spannableString.length(), 0);
            ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(spannableString);
			return progressDialog;
		}
		else
			return super.onCreateDialog(id);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		android.support.v4.app.a.a(findViewById(R.id.signup_email));
		System.gc();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Applied on every resume so the keyboard does not open by itself when the form returns to
		// the front.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

}
