/*
 * Confirms and completes a user's profile before registration. onCreate fills the form from the
 * launching intent's extras and wires the relationship, celebrate and city spinners and their text
 * fields to listener objects. It also installs the date-of-birth, save and cancel listeners.
 * validateInput copies the form into the activity's fields, which helpers such as
 * onRegisterSuccess then read. A successful registration opens RegisterSuccessActivity with
 * request code 1; when that returns OK, this activity hands its own launch intent back as the
 * result and finishes. Facebook session work goes through a UiLifecycleHelper that is sent each
 * lifecycle call overridden here.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.elmevel.intouch.alacards.data.SearchFilter;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

public class UserInfoConfirmActivity extends WardupActivity {
	private boolean pendingPublishReauthorization = false;
	private UiLifecycleHelper fbLifecycleHelper;

	/**
	 * Set from the form by validateInput. gender is first taken from the launch intent in
	 * onCreate, and validateInput leaves it unchanged when neither gender radio is checked.
	 */
	String firstName,lastName,dob,gender,phone,email,city,hasKids, relationshipTitle, celebrateTitle;
	
	/**
	 * Replaced in onCreate by the "fbid" extra, so it becomes null when the launching intent lacks
	 * that extra.
	 */
	String facebookId = "";
	
	int relationshipIndex = 0;
	int celebrateIndex = 0;
	int cityIndex = 0;
	RelativeLayout kidsContainer;
	SearchFilter registerResult;
	/**
	 * Kept so it can be returned unchanged as the result data once RegisterSuccessActivity comes
	 * back with RESULT_OK.
	 */
	Intent launchIntent;
	
	private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
	private View.OnClickListener dobClickListener = new DateOfBirthListener(this);
	Timer timer = null;
	private View.OnClickListener saveClickListener = new SendCodeClickListener(this);
	private Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);
	/**
	 * Device and app details, read once in onCreate; appVersion stays null if the package lookup
	 * fails.
	 */
	String deviceId;
	String deviceBrand;
	String deviceModel;
	String appVersion;
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
	    super.onSaveInstanceState(bundle);
	    // Stored next to the helper's own state so both are kept across recreation.
	    bundle.putBoolean("pendingPublishReauthorization", 
	        pendingPublishReauthorization);
	    fbLifecycleHelper.onSaveInstanceState(bundle);
	}
	
	private void onSessionStateChanged(SessionState state) {
	    if (state.isOpened()){
	    	if (state.equals(SessionState.OPENED)){

	    	}
	    }else if (state.isClosed()){
	    	
	    }
	}
	
	/**
	 * Only the state is passed on; the session and exception arguments are ignored.
	 */
	void handleSessionCallback(Session session, SessionState state, Exception exception) {
		onSessionStateChanged(state);
	}
	
	// Reads the form into the fields and shows an alert for every missing or invalid value
	Boolean validateInput() {
		// Every check runs even after one has failed, so each call shows or hides every field's
		// alert instead of stopping at the first error.
		Boolean valid = true;
		int checkedId = ((RadioGroup)findViewById(R.id.genderRadioGroup)).getCheckedRadioButtonId();
		if(checkedId == R.id.radioMale){
			gender = "m";
		}else if(checkedId == R.id.radioFemale){
			gender = "f";
		}
		relationshipTitle = ((EditText)findViewById(R.id.txtRelationshipTitle)).getText().toString();
		// An empty relationship or celebrate field is not an error; it falls back to a fixed
		// default text.
		if(relationshipTitle.equals("")){
			relationshipTitle = "No Status";
		}
		if(((CheckBox)findViewById(R.id.checkKids)).isChecked()){
			hasKids = "yes";
		}else{
			hasKids = "no";
		}
		celebrateTitle = ((EditText)findViewById(R.id.txtCelebrateTitle)).getText().toString();
		if(celebrateTitle.equals("")){
			celebrateTitle = "Other";
		}
		city = ((EditText)findViewById(R.id.txtCityTitle)).getText().toString();
		// "Other :" is the last entry of the city list built in onCreate. Choosing it makes the
		// free-text txtOtherCity value the city, and that value must then be non-empty.
		if("Other :".equalsIgnoreCase(city)){
			city = ((TextView)findViewById(R.id.txtOtherCity)).getText().toString();
			if(city != null && !"".equals(city)){
				((TextView)findViewById(R.id.txtAlertCity)).setVisibility(View.INVISIBLE);
			}else{
				valid = false;
				((TextView)findViewById(R.id.txtAlertCity)).setVisibility(View.VISIBLE);
			}
		}else if("".equalsIgnoreCase(city)){
			valid = false;
			((TextView)findViewById(R.id.txtAlertCity)).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.txtAlertCity)).setVisibility(View.INVISIBLE);
		}
		firstName = ((EditText)findViewById(R.id.txtFname)).getText().toString();
		lastName = ((EditText)findViewById(R.id.txtLname)).getText().toString();
		email = ((TextView)findViewById(R.id.txtEmail)).getText().toString();
		dob = ((TextView)findViewById(R.id.txtDob)).getText().toString();
		phone = ((EditText)findViewById(R.id.txtPhone)).getText().toString();
		if("".equals(firstName)){
			valid = false;
			((TextView)findViewById(R.id.txtAlertFname)).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.txtAlertFname)).setVisibility(View.INVISIBLE);
		}
		if("".equals(lastName)){
			valid = false;
			((TextView)findViewById(R.id.txtAlertLname)).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.txtAlertLname)).setVisibility(View.INVISIBLE);
		}
		// substring(0, 1) is only reached for a non-empty phone. A number not starting with 0
		// fails only when longer than 9 characters: 812345678 passes, 8123456789 fails,
		// 08123456789 passes. The wrong_phone text stays on the alert for later failures.
		if("".equals(phone)){
			valid = false;
			((TextView)findViewById(R.id.txtAlertPhone)).setVisibility(View.VISIBLE);
		}else if(!phone.substring(0, 1).equalsIgnoreCase("0") && phone.length() > 9){
			valid = false;
			((TextView)findViewById(R.id.txtAlertPhone)).setText(R.string.wrong_phone);
			((TextView)findViewById(R.id.txtAlertPhone)).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.txtAlertPhone)).setVisibility(View.INVISIBLE);
		}
		if("".equals(dob)){
			valid = false;
			((TextView)findViewById(R.id.txtAlertDob)).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.txtAlertDob)).setVisibility(View.INVISIBLE);
		}
		if("".equals(email)){
			valid = false;
			((TextView)findViewById(R.id.txtAlertEmail)).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.txtAlertEmail)).setVisibility(View.INVISIBLE);
		}
		return valid;
	}
	
	void onRegisterSuccess() {
		// Relies on firstName and lastName having been filled by validateInput beforehand.
		AppPrefs.saveMemberFullname(this, firstName + " " + lastName);
		Intent intent = new Intent(this, RegisterSuccessActivity.class);
		intent.putExtra("signup", "facebook");
		// dismissDialog throws when dialog 3 was never shown, so that failure is caught and the
		// next screen still opens.
		try {
			dismissDialog(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Request code 1 is what onActivityResult matches to finish this screen with RESULT_OK.
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Marks the phone field and shows the duplicate_mobile message in a popup; the saving dialog
	 * is dismissed first in the same way as on success.
	 */
	void onDuplicatePhone() {
		((TextView)findViewById(R.id.txtAlertPhone)).setVisibility(View.VISIBLE);
		Intent intent = new Intent(this, PopUpActivity.class);
		intent.putExtra("text_display", this.getString(R.string.duplicate_mobile));
		try {
			dismissDialog(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		startActivity(intent);
	}
	
	// Closes the Facebook session and clears the stored preferences
	void logout() {
		try {
			Session session = FacebookSessionManager.getInstance().getSession();
			if(session != null){
				session.closeAndClearTokenInformation();
			}else if(session == null){
				// With no managed session, one is opened, allowing login UI, only so that its
				// token can be cleared and it can be closed. The active session is reset to null
				// afterward.
				FacebookSessionManager.getInstance().setSession(Session.openActiveSession(this, true, null));
				Session openedSession = FacebookSessionManager.getInstance().getSession();
				if(openedSession != null){
					Session.setActiveSession(openedSession);
					openedSession.closeAndClearTokenInformation();
					openedSession.close();
					Session.setActiveSession(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clears every key in the "alacards" preferences, not only login data; commit writes
		// synchronously.
		SharedPreferences.Editor editor = getSharedPreferences("alacards", MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	
	// Back navigation is disabled on this screen
	@Override
	public void onBackPressed(){
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	    // The result is forwarded to the helper and the active session before this screen's own
	    // request codes are handled.
	    fbLifecycleHelper.onActivityResult(requestCode, resultCode, intent);
	    Session.getActiveSession().onActivityResult(this, requestCode, resultCode, intent);
	    // Request code 0 returns a "dob" extra that replaces both the field and the shown text as
	    // is, without the reordering done in onCreate.
	    if(resultCode == RESULT_OK && requestCode == 0){
	    	dob = intent.getStringExtra("dob");
	    	((TextView)findViewById(R.id.txtDob)).setText(dob);
	    }else if(resultCode == RESULT_OK && requestCode == 1){
	    	setResult(RESULT_OK, launchIntent);
			finish();
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper has to exist before any other lifecycle method, since each of them forwards
		// to it.
		fbLifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
		fbLifecycleHelper.onCreate(savedInstanceState);
		launchIntent = this.getIntent();
		setContentView(R.layout.user_info_confirm);
		
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and can be null on devices without
		// telephony.
		deviceId = tm.getDeviceId();
		deviceBrand = Build.BRAND;
		deviceModel = Build.MODEL;
		try {
			PackageInfo pinfo;
			pinfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersion = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The info popup is started at once, so it opens above this form as soon as the form is
		// created.
		Intent popup = new Intent(this, PopUpActivity.class);
		popup.putExtra("text_display", this.getString(R.string.InfoConfirm_dialog));
		startActivity(popup);	
		
		((EditText)findViewById(R.id.txtFname)).setText(launchIntent.getStringExtra("first_name"));
		((EditText)findViewById(R.id.txtLname)).setText(launchIntent.getStringExtra("last_name"));
		((TextView)findViewById(R.id.txtEmail)).setText(launchIntent.getStringExtra("email"));
		
		if(launchIntent.getStringExtra("dob")!=null){
			// The extra must have at least three parts separated by "/". They are rearranged as
			// third-first-second, so "07/15/1990" is shown as "1990-07-15".
			String [] date = launchIntent.getStringExtra("dob").split("\\/");
			((TextView)findViewById(R.id.txtDob)).setText(date[2]+"-"+date[0] +"-"+date[1]);
		}

		// "f" or "female" selects the female radio; any other value, including null, the male one.
		gender = launchIntent.getStringExtra("gender");
		facebookId = launchIntent.getStringExtra("fbid");
		// "f" is matched case-sensitively, but "female" in any case.
		if("f".equals(gender) || "female".equalsIgnoreCase(gender)){
			((RadioButton)findViewById(R.id.radioFemale)).setSelected(true);
			((RadioButton)findViewById(R.id.radioFemale)).setChecked(true);
		}else{
			((RadioButton)findViewById(R.id.radioMale)).setSelected(true);
			((RadioButton)findViewById(R.id.radioMale)).setChecked(true);
		}
		kidsContainer = (RelativeLayout) findViewById(R.id.containerKids);
		// Setup Relationship spinner
		
		String [] relationshipTitle = this.getResources().getStringArray(R.array.relationship);
		((EditText)findViewById(R.id.txtRelationshipTitle)).setOnClickListener(new RelationshipClickListener(this));
		((TextView)findViewById(R.id.txtUselessRelationship)).setOnClickListener(new RelationshipTitleClickListener3(this));
		// The local relationshipTitle and celebrateTitle arrays hide the string fields with the
		// same names. The arrays feed the adapters and item listeners, while the fields are only
		// set in validateInput.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, relationshipTitle);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) findViewById(R.id.spRelationship)).setAdapter(adapter);
		((Spinner) findViewById(R.id.spRelationship))
		.setOnItemSelectedListener(new RelationshipItemSelectedListener(this, relationshipTitle));
		
		String [] celebrateTitle = this.getResources().getStringArray(R.array.celebrate);
		((Spinner) findViewById(R.id.spCelebrate)).setSelected(false);
		((EditText) findViewById(R.id.txtCelebrateTitle)).setOnClickListener(new CelebrateClickListener(this));
		((TextView) findViewById(R.id.txtUselessCelebrate)).setOnClickListener(new CelebrateTitleClickListener3(this));
		// The same adapter variable is reused for the celebrate list after the relationship
		// spinner has taken its own adapter.
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, celebrateTitle);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) findViewById(R.id.spCelebrate)).setAdapter(adapter);
		((Spinner) findViewById(R.id.spCelebrate)).setOnItemSelectedListener(new CelebrateItemSelectedListener(this, celebrateTitle));
				
	
		// Setup City spinner
		(findViewById(R.id.spCity)).setSelected(false);
		((EditText)findViewById(R.id.txtCityTitle)).setOnClickListener(new CityClickListener(this));
		((TextView)findViewById(R.id.txtUseless)).setOnClickListener(new CityTitleClickListener3(this));
		// Entry 8, "Other :", must match the text validateInput compares the city field to,
		// ignoring case.
		String [] cityTitle = new String[9];
		cityTitle[0] = "Jakarta";
		cityTitle[1] = "Surabaya";
		cityTitle[2] = "Bandung";
		cityTitle[3] = "Medan";
		cityTitle[4] = "Semarang";
		cityTitle[5] = "Denpasar";
		cityTitle[6] = "Balikpapan";
		cityTitle[7] = "Makassar";
		cityTitle[8] = "Other :";
		ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cityTitle);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) findViewById(R.id.spCity)).setAdapter(cityAdapter);
		((Spinner) findViewById(R.id.spCity))
		.setOnItemSelectedListener(new CityItemSelectedListener(this, cityTitle));
		((TextView)findViewById(R.id.txtDob)).setOnClickListener(dobClickListener);
		((ImageButton)findViewById(R.id.btnSave)).setOnClickListener(saveClickListener);
		
		// Cancel goes through ConfirmCancelListener, because the back key is ignored here.
		findViewById(R.id.btnBack).setOnClickListener(new ConfirmCancelListener(this));
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Id 3 is the saving dialog that onRegisterSuccess and onDuplicatePhone dismiss; other ids
		// fall to the default.
		if(id==3){
			SpannableString msg = new SpannableString(this.getString(R.string.saving_user_info));
	        TypedValue typedValue = new TypedValue();
	        // dimen p_dialog is read as a raw float with references resolved, then scales the
	        // whole message: a value of 1.2 makes it 20% larger.
	        this.getResources().getValue(R.dimen.p_dialog, typedValue, true);
	        float proportion = typedValue.getFloat();
	        msg.setSpan(new RelativeSizeSpan(proportion), 0, msg.length(), 0);
	        dialog = new ProgressDialog(this);
	        ((ProgressDialog)dialog).setMessage(msg);
		}else{
			dialog = super.onCreateDialog(id);	
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is told after the activity's own onDestroy has run.
		fbLifecycleHelper.onDestroy();
		android.support.v4.app.a.a(findViewById(R.id.user_info_confirm));
        System.gc();

	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    fbLifecycleHelper.onPause();
	}

	@Override
	public void onResume() {
	    super.onResume();

	    // Trigger the session state change if the session is open or closed.
	    Session session = Session.getActiveSession();
	    if (session != null &&
	           (session.isOpened() || session.isClosed()) ) {
	        onSessionStateChanged(session.getState());
	    }

	    fbLifecycleHelper.onResume();
	}
	
}
