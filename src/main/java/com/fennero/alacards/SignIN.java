/*
 * Runs the sign-in screen, which opens wardUPMain after a Facebook login, after an email sign-in,
 * or straight away when a sign-in type is already saved. onCreate first starts MyWb for request
 * 101, then builds the layout and scales the login block and Facebook button to the screen width.
 * When a saved "facebook" or "email" type exists, it shows progress dialog 2 and checks the stored
 * last app version. It either forwards at once or clears the session and shows an update prompt.
 * onActivityResult handles the results from the Facebook login, the email screen, MyWb and
 * DisclaimerRoot. Helper listener, callback and task classes hold this activity and call back into
 * its package-private methods and fields.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.root.detect.RootDetector;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.elmevel.intouch.alacards.data.SearchFilter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignIN extends WardupActivity {

	/***********************************************************************************************/
	/*                                         Fields                                              */
	/***********************************************************************************************/

	private static final List<String> facebookAuthPermissions = Arrays.asList(
		"email",
		"read_stream",
		"offline_access",
		"user_birthday"
	);

	/**
	 * Starts empty and is set from the email screen's result, where it is also saved through
	 * AppPrefs before being sent to wardUPMain.
	 */
	String token = "";

	/**
	 * Facebook user id, empty until onFacebookUserInfo copies it from the GraphUser; sent as
	 * "fb_id" after a Facebook login result.
	 */
	String fbId;

	/**
	 * Sent as "user_id" after a Facebook login result; the constructor starts it empty.
	 */
	String userId;

	/**
	 * deviceId, brand and model are read in onCreate from TelephonyManager and Build.
	 */
	String deviceId;

	String brand;

	String model;

	/**
	 * Copied from the launch intent's "28" extra and passed on unchanged as "28" in each intent
	 * this class builds for wardUPMain.
	 */
	String extra28;

	/**
	 * gender, firstName, lastName, email and birthday are filled from the GraphUser in
	 * onFacebookUserInfo.
	 */
	String gender;

	String firstName;

	String lastName;

	String email;

	String birthday;

	/**
	 * Installed version name; shown in tvVersion, compared with the stored last version, and saved
	 * as the last version after an automatic sign-in.
	 */
	String versionName;

	SearchFilter currentUser;

	TextView userNameField;

	TextView passwordField;

	TextView signinAlertView;

	private UiLifecycleHelper uiHelper;

	/**
	 * Reused for the intents built after an email result and for automatic sign-in.
	 */
	Intent intent;

	/**
	 * Read from the launch extra "Received message" and passed on under the same key to
	 * wardUPMain.
	 */
	Boolean receivedMessage;

	private SharedPreferences prefs;

	/**
	 * 300dp in pixels, the smallest width used for both the login block and the Facebook button.
	 */
	private int maxWidth;

	/**
	 * 67dp in pixels, the Facebook button's height before scaling.
	 */
	private int facebookButtonHeight;

	Dialog dialog;

	private LoginButton facebookButton;

	/**
	 * Created in the constructor, so it exists before onCreate hands it to UiLifecycleHelper.
	 */
	private Session.StatusCallback sessionCallback;

	/***********************************************************************************************/
	/*                                      Constructors                                           */
	/***********************************************************************************************/

	public SignIN() {

		// Initialize fields
	    fbId                 = "";
	    userId               = "";
	    currentUser          = null;
	    sessionCallback      = new SignInSessionCallback(this);
	}

	/***********************************************************************************************/
	/*                                     Lifecycle                                               */
	/***********************************************************************************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook SDK gets the result before the request codes below are checked, so a login
		// can finish opening the session first.
		uiHelper.onActivityResult(requestCode, resultCode, data);
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);

		}
		// Request 0 is Facebook login and 1 is email sign-in. Request 4 is the error popup, 101 is
		// MyWb and 103 is DisclaimerRoot.
		if (resultCode == RESULT_OK && requestCode == 0) {
			// FB
			Intent wardupIntent = new Intent(SignIN.this, wardUPMain.class);
			wardupIntent.putExtra("user_id", userId);
			wardupIntent.putExtra("token", AppPrefs.getToken(this));
			wardupIntent.putExtra("fb_id", fbId);
			wardupIntent.putExtra("signin_type", "manaul facebook");
			wardupIntent.putExtra("28", extra28);
			wardupIntent.putExtra("Received message", receivedMessage);
			// Finishing before the start keeps the sign-in screen off the back stack.
			finish();
			startActivity(wardupIntent);
		} else if (resultCode == RESULT_OK && requestCode == 1) {
			// EMAIL
			String user = data.getStringExtra("user_name");
			String pass = data.getStringExtra("password");
			// Saving the type "email" makes the next launch take the automatic sign-in branch in
			// onCreate.
			AppPrefs.saveSigninType(this, "email");
			intent = new Intent(SignIN.this, wardUPMain.class);
			intent.putExtra("user_id", data.getStringExtra("user_id"));
			token = data.getStringExtra("token");
			AppPrefs.saveToken(this, token);
			AppPrefs.saveUserId(this, data.getStringExtra("user_id"));
			intent.putExtra("token", token);
			intent.putExtra("fb_id", data.getStringExtra("fb_id"));
			intent.putExtra("signin_type", "email");
			intent.putExtra("Received message", receivedMessage);
			intent.putExtra("28", extra28);
			initParseWithPush();
			finish();
			startActivity(intent);
		} else if (resultCode == RESULT_OK && requestCode == 4) { 
		} else if (resultCode == RESULT_CANCELED && requestCode == 0) {
			// A cancelled Facebook login clears the saved type, so the next start does not forward
			// automatically.
			AppPrefs.saveSigninType(this, "");
		} else if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				finish();
			} else {
				// When MyWb returns without OK, a log status of 1 is reset to 0 and the root check
				// is skipped this time. Otherwise a rooted device without a saved sign-in type
				// gets DisclaimerRoot for request 103.
				RootDetector.checkEnabled = true;
				if (AppPrefs.getLogStatus(this) == 1) {
					AppPrefs.setLogStatus(this, 0);
				} else {
					if ((RootDetector.isRootAvailable() || RootDetector.isDeviceRooted()) && !("facebook".equals(AppPrefs.getSigninType(this))) && !("email".equals(AppPrefs.getSigninType(this)))) {
						startActivityForResult(new Intent(SignIN.this, DisclaimerRoot.class), 103);
					}
				}
			}
		} else if (requestCode == 103 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// If the lookup fails, versionName stays null and that null is what tvVersion shows.
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Density times 160 gives the screen dpi; for example density 2.0 gives 320 and
		// densityInfo "320-2.0".
		int imageScaler = (int) (metrics.density * 160f);
		String densityInfo = imageScaler + "-" + metrics.density;
		PackageInfo info;
		try {
			info = getPackageManager().getPackageInfo(
				"com.fennero.alacards", 
				PackageManager.GET_SIGNATURES
			);

			for (Signature signature : info.signatures) {
			    // Hashes each signing certificate of the package with SHA and Base64-encodes the
			    // digest.
			    MessageDigest md = MessageDigest.getInstance("SHA");
			    md.update(signature.toByteArray());
				String sig = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			}
		}
		catch (PackageManager.NameNotFoundException e) {
		}
		catch (NoSuchAlgorithmException e) {
		}
		// Exit requested
		if (getIntent().hasExtra("exit")) {
			// When "exit" is present but false, none of the setup below runs either.
			if (getIntent().getExtras().getBoolean("exit")) {
				finish();
			}
		} else {
			Intent termsIntent = new Intent(SignIN.this, MyWb.class);
			// MyWb is started before the layout is built; its result comes back through
			// onActivityResult as request 101.
			startActivityForResult(termsIntent, 101);
			// onResume and onActivityResult call uiHelper, so it must exist before those run;
			// onDestroy skips it when an exit start never made it.
			uiHelper = new UiLifecycleHelper(this, sessionCallback);
			uiHelper.onCreate(savedInstanceState);
			setContentView(R.layout.signup);
			CustomTextView ver = (CustomTextView) findViewById(R.id.tvVersion);
			ver.setText(versionName);

			final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
				Context.TELEPHONY_SERVICE
			);
			deviceId = telephonyManager.getDeviceId();
			brand = Build.BRAND;
			model = Build.MODEL;
			receivedMessage = getIntent().getExtras().getBoolean("Received message");
			try {
				extra28 = getIntent().getExtras().getString("28");
			} catch (Exception e) {
			}
			prefs = getSharedPreferences("alacards", MODE_PRIVATE);
			signinAlertView = (TextView) findViewById(R.id.textSigninAlert);

			{
				userNameField = (TextView) findViewById(R.id.edUserName);

				passwordField = (TextView) findViewById(R.id.edPassword);

				ImageView signinButton = (ImageView) findViewById(R.id.btnSignIn);
				signinButton.setOnClickListener(new SignInButtonListener(this));

				ImageView signupButton = (ImageView) findViewById(R.id.btnRegister);
				signupButton.setOnClickListener(new SignInSignupListener(this));
			}

			{
				metrics = getResources().getDisplayMetrics();
				// update the layout sizes of the buttons based on the screen size
				RelativeLayout loginLayout = (RelativeLayout) findViewById(R.id.rlLogin);
				RelativeLayout.LayoutParams loginLayoutParams = (RelativeLayout.LayoutParams) loginLayout.getLayoutParams();
				maxWidth = (int) (300 * metrics.density);
				int margin = (int) (15 * metrics.density);
				// The scale is the screen width in dp over 320. For example, at 1080px and density
				// 3 the width is 360dp, giving a scale of 1.125. The width becomes 900*1.125=1012
				// and the margin 45*1.125=50. At 320dp or narrower the unscaled values are kept.
				float scalePercent = (metrics.widthPixels / metrics.density) / 320f;
				float width = maxWidth * scalePercent;
				float margWidth = margin * scalePercent;
				if (width < maxWidth || (metrics.widthPixels / metrics.density) <= 320f) {
					// use default settings                                    
					width = maxWidth;
					margWidth = margin;
				}
				loginLayoutParams.setMargins((int) margWidth, (int) margWidth, (int) margWidth, 0);
				loginLayout.getLayoutParams().width = (int) width;

				facebookButton = (LoginButton) findViewById(R.id.btnFacebook);
				// update the layout sizes of the buttons based on the screen size
				maxWidth = (int) (300 * metrics.density);
				facebookButtonHeight = (int) (67 * metrics.density);
				int topMargin = (int) (46 * metrics.density);
				scalePercent = (metrics.widthPixels / metrics.density) / 320f;
				width = maxWidth * scalePercent;
				// With the same 1080px, density 3 example, the height is 201*1.125=226 and the top
				// margin is 138*1.125=155.
				float height = facebookButtonHeight * scalePercent;
				margin = (int) (topMargin * scalePercent);
				if (width < maxWidth || (metrics.widthPixels / metrics.density) <= 320f) {
					width = maxWidth;
					height = facebookButtonHeight;
					margin = topMargin;
				}
				facebookButton.getLayoutParams().height = (int) height;
				facebookButton.getLayoutParams().width = (int) width;
				((RelativeLayout.LayoutParams) facebookButton.getLayoutParams()).topMargin = (int) margin;
				facebookButton.setBackgroundResource(R.drawable.button_facebook);
				facebookButton.setReadPermissions(Arrays.asList(new String[]{"email", "user_birthday"}));
				// Changes to the Facebook user info are delivered to FacebookUserInfoListener,
				// which holds this activity.
				facebookButton.setUserInfoChangedCallback(new FacebookUserInfoListener(this));
				String last = AppPrefs.getLastVer(this);
				String current = versionName + "=" + last;
				if ("facebook".equals(AppPrefs.getSigninType(SignIN.this)) 
				   || "email".equals(AppPrefs.getSigninType(SignIN.this))) {
					// Progress dialog 2 stays up while the saved sign-in is checked; the
					// forwarding branches finish the activity, and showUpdateDialog dismisses it.
					SignIN.this.showDialog(2);
					// Matches single digits in the form d.d.d; the loop below keeps the last
					// match, split into three parts.
					Pattern p = Pattern.compile("[0-9]\\.[0-9]\\.[0-9]");
					String s = AppPrefs.getLastVer(this);
					if (!(s != null || !s.equals(""))) {
						clearSessionAndPrefs();
						showUpdateDialog();
					} else {
						Matcher m = p.matcher(s);
						String[] appVer = new String[3];
						Boolean verForce = false;
						String matchS;
						while (m.find()) {
							matchS = m.group();
							appVer = m.group().split("\\.");
						}
						String len = String.valueOf(appVer.length);
						// If nothing matched, appVer keeps three nulls and the else branch forces
						// forwarding. With a match, 1.5.7 or higher forces it: "1.5.7" and "2.0.0"
						// force, while "1.5.6" and "1.4.9" do not.
						if (appVer.length == 3) {
							if (appVer[0] != null && appVer[1] != null && appVer[2] != null) {
								if (Integer.parseInt(appVer[0]) > 1) {
									verForce = true;
								} else if (Integer.parseInt(appVer[0]) == 1) {
									if (Integer.parseInt(appVer[1]) > 5) {
										verForce = true;
									} else if (Integer.parseInt(appVer[1]) == 5) {
										if (Integer.parseInt(appVer[2]) >= 7) {
											verForce = true;
										}
									}
								}
							} else {
								verForce = true;
							}
						}
						// Forwards when the stored version equals the current one, is empty, or is
						// forced; in any other case the session is cleared and the update prompt
						// is shown.
						if (s.equals(versionName) || s.equals("") || verForce) {
							if ("facebook".equals(AppPrefs.getSigninType(SignIN.this))) {
								intent = new Intent(SignIN.this, wardUPMain.class);
								intent.putExtra("user_id", "");
								intent.putExtra("token", AppPrefs.getToken(this));
								// An automatic Facebook entry sends an empty user_id and takes the
								// token and fb_id from AppPrefs.
								intent.putExtra("fb_id", AppPrefs.getFbId(this));
								intent.putExtra("28", extra28);
								intent.putExtra("signin_type", "auto facebook");
								intent.putExtra("Received message", receivedMessage);
								initParseWithPush();
								startActivity(intent);
								// Saving the current version means the next launch matches it and
								// forwards directly.
								AppPrefs.saveLastVer(this, versionName);
								finish();
							} else if ("email".equals(AppPrefs.getSigninType(SignIN.this))) {
								intent = new Intent(SignIN.this, wardUPMain.class);
								intent.putExtra("user_id", "");
								intent.putExtra("token", AppPrefs.getToken(this));
								intent.putExtra("fb_id", "");
								intent.putExtra("28", extra28);
								intent.putExtra("signin_type", "auto email");
								intent.putExtra("Received message", receivedMessage);
								initParseWithPush();
								startActivity(intent);
								AppPrefs.saveLastVer(this, versionName);
								finish();
							}
						} else {
							clearSessionAndPrefs();
							showUpdateDialog();
						}
					}
				}
				TextView forgotPasswordButton = (TextView) findViewById(R.id.btnForgetPassword);
				forgotPasswordButton.setOnClickListener(new SignInForgotPasswordDialogListener(this));
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		// Ids 2, 3 and 5 each build a ProgressDialog whose whole message is scaled by the p_dialog
		// dimension. Any other id returns null.
		Dialog dialog = null;
		// Retrieving information
		if (id == 2) {
	   		SpannableString retText = new SpannableString(
	    		getString(
	    			R.string.retreiving_information
	    		)
		    ); 

		    TypedValue outValue = new TypedValue();
		    // The dimension is read as a raw float with references resolved, then used as the
		    // relative text size.
		    getResources().getValue(R.dimen.p_dialog, outValue, true);
		    float scale = outValue.getFloat();
		    RelativeSizeSpan relativeSpan = new RelativeSizeSpan(scale);
		    retText.setSpan(
		    	relativeSpan, 
		    	0, 
		    	retText.length(), 
		    	0
		    );

	        dialog = new ProgressDialog(this);
	        ((ProgressDialog) dialog).setMessage(retText);
	   }
		// Sending forgot password request
		else if (id == 3) {
	    	SpannableString retText = new SpannableString(
	    		getString(
	    			R.string.forgot_pass_sending_email
	    		)
	    	); 

		    TypedValue outValue = new TypedValue();
		    getResources().getValue(R.dimen.p_dialog, outValue, true);
		    float scale = outValue.getFloat();
		    RelativeSizeSpan relativeSpan = new RelativeSizeSpan(scale);
		    retText.setSpan(
		    	relativeSpan, 
		    	0, 
		    	retText.length(), 
		    	0
		    );

	        dialog = new ProgressDialog(this);
	        ((ProgressDialog) dialog).setMessage(retText);
		}
		// Loading data
		else if (id == 5) {
	    	SpannableString retText = new SpannableString(
	    		getString(
	    			R.string.loading
	    		)
	    	); 

		    TypedValue outValue = new TypedValue();
		    getResources().getValue(R.dimen.p_dialog, outValue, true);
		    float scale = outValue.getFloat();
		    RelativeSizeSpan relativeSpan = new RelativeSizeSpan(scale);
		    retText.setSpan(
		    	relativeSpan, 
		    	0, 
		    	retText.length(), 
		    	0
		    );

	        dialog = new ProgressDialog(this);
	        ((ProgressDialog) dialog).setMessage(retText);
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An "exit" start finishes before uiHelper is made.
		if (uiHelper != null)
			uiHelper.onDestroy();
		android.support.v4.app.a.a(
			findViewById(R.id.signin)
		);
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
		// The soft keyboard is kept hidden each time the screen resumes.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/***********************************************************************************************/
	/*                                         Methods                                             */
	/***********************************************************************************************/

	void showForgotPasswordError() {
		Intent popupIntent = new Intent(this, PopUpActivity.class);
		popupIntent.putExtra("text_display", getString(R.string.forgot_pass_error));
		try {
			// dismissDialog throws if dialog 3 was never shown, so the failure is only printed.
			// The popup's request 4 has no action in onActivityResult.
			dismissDialog(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		startActivityForResult(popupIntent, 4);
	}

	void onSessionStateChange(Session session, SessionState state, Exception exception) {
		// Only a closed session that is not open triggers the toast; other state changes are
		// ignored.
		if (!state.isOpened() && state.isClosed()) {
			Toast.makeText(this, "Facebook Session Closed", Toast.LENGTH_LONG).show();
		}
	}

	void onFacebookUserInfo(GraphUser user) {
		// Stores the Facebook profile fields on this activity, then starts FacebookLoginTask with
		// the email as its only argument.
		email = user.getProperty("email").toString();
		fbId = user.getId().toString();
		firstName = user.getFirstName();
		lastName = user.getLastName();
		birthday = user.getBirthday();
		gender = user.getProperty("gender").toString();
		new FacebookLoginTask(this).execute(new String[]{email});
	}

	/**
	 * Replaces dialog 2 with the "Application Update" prompt; safe to call from a worker thread.
	 */
	void updateDialog(String message) {
		// Only posts the work; the dialog change happens when the handler runs
		// SignInUpdateDialogRunnable.
		handler.post(new SignInUpdateDialogRunnable(this, message));
	}

	void showMessage(String message) {
		try {
			// Dialog 2 may not be showing, so a failed dismiss is printed and the message is still
			// posted.
			dismissDialog(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.post(new ShowMessageRunnable(this, message));
	}

	private void clearSessionAndPrefs() {
		if(
			("auto facebook".equals(AppPrefs.getSigninType(this)))
		 || ("facebook".equals(AppPrefs.getSigninType(this)))
		)
		{
			// For the Facebook types, an existing managed session has its token cleared. Without
			// one, a session is opened, made active, cleared and closed, and the active session is
			// then unset.
			try {
				Session session = FacebookSessionManager.getInstance().getSession();
				if (session != null) {
					session.closeAndClearTokenInformation();
				} else if (session == null) {
					FacebookSessionManager.getInstance().setSession(
							Session.openActiveSession(SignIN.this, true, null));
					session = FacebookSessionManager.getInstance().getSession();
					if (session != null) {
						Session
								.setActiveSession(session);
						session.closeAndClearTokenInformation();
						session.close();
						Session.setActiveSession(null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Every preference is wiped except the language.
		logout();
	}

	private void showUpdateDialog() {
		// Both callers run after showDialog(2) in onCreate, so dialog 2 has been shown before this
		// dismiss.
		SignIN.this.dismissDialog(2);
		SpannableString retText = new SpannableString(
				"Application Update");
		// The title, message and button text are each scaled by their own dimension: p_dialog,
		// p_dialog2 and p_dialog3.
		TypedValue outValue = new TypedValue();
		getResources().getValue(R.dimen.p_dialog, outValue, true);
		float scale = outValue.getFloat();
		RelativeSizeSpan relativeSpan = new RelativeSizeSpan(scale);
		retText.setSpan(relativeSpan, 0, retText.length(), 0);
		// create a String message
		SpannableString ttext = new SpannableString(
				"alaCards was updated, please login again");
		TypedValue outValue1 = new TypedValue();
		getResources().getValue(R.dimen.p_dialog2, outValue1, true);
		float scale1 = outValue1.getFloat();
		RelativeSizeSpan relativeSpan1 = new RelativeSizeSpan(scale1);
		ttext.setSpan(relativeSpan1, 0, ttext.length(),
				0);
		SpannableString ttext2 = new SpannableString(
				"Ok");
		TypedValue outValue2 = new TypedValue();
		getResources().getValue(R.dimen.p_dialog3, outValue2, true);
		float scale2 = outValue2.getFloat();
		RelativeSizeSpan relativeSpan2 = new RelativeSizeSpan(scale2);
		ttext2.setSpan(relativeSpan2, 0, ttext2.length(),
				0);
		AlertDialog popup = new AlertDialog.Builder(this)
				.setTitle(retText).setMessage(ttext).setPositiveButton(ttext2,
						new DialogInterface.OnClickListener() {

							// The OK button does nothing beyond closing the prompt.
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}

						}).show();
	}

	/**
	 * Validate email address
	 * @param email entered in input field
	 * @return TRUE in case email is valid
	 */
	public static boolean isValidEmail(String email) {
		Pattern pattern = Pattern
				.compile("[a-zA-Z0-9._%+-]+@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

}
