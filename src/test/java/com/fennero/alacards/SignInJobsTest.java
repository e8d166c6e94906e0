/*
 * Covers start-up through sign-in: the splash and push registration, the terms and rooted-device
 * gates, automatic sign-in from saved preferences, email and Facebook sign-in, email registration
 * with its form checks, the date-of-birth picker, posting to Facebook and the tutorial. Like the
 * push tests it builds on AppHarness, driving screens with click, type and follow, then checking
 * the server's recorded calls, AppPrefs and the acceptance counts in VoucherDatabase. Screens are
 * started one at a time, so each result goes back to its caller through deliverResult with the
 * request code that caller uses. Facebook users are described through system properties, and a
 * server failure is made by pointing the alacards.server property at an unreachable port.
 */
package com.fennero.alacards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.misc.VoucherDatabase;
import com.facebook.Request;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

/** Jobs S1-S12: start, terms, root check, sign-in, registration and tutorial. */
public class SignInJobsTest extends AppHarness {

	/**
	 * Property name suffixes in the same order as the values facebookUser builds; both arrays must
	 * keep the same length and order.
	 */
	private static final String[] FB = {"id", "email", "first_name", "last_name", "birthday", "gender"};

	// ---- helpers

	private void waitForStart(Class<?> type) {
		waitFor(() -> {
			// peekNextStartedActivity leaves the intent queued, so nextStarted or follow can still
			// take it after the wait.
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(type.getName());
		});
	}

	private static int count(String table) {
		VoucherDatabase db = new VoucherDatabase();
		db.open();
		// Only the name checkTnC selects countTnC; every other name counts the root disclaimer
		// acceptances.
		int n = "checkTnC".equals(table) ? db.countTnC() : db.countTnCRoot();
		db.close();
		return n;
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void facebookUser(String email) {
		// The id takes nanoTime so each Facebook user is new to the server; the birthday is
		// month/day/year, which the profile screen must show as 1990-03-15.
		String[] values = {"fb" + System.nanoTime(), email, "Budi", "Santoso", "03/15/1990", "female"};
		for (int i = 0; i < FB.length; i++) {
			System.setProperty("facebook.user." + FB[i], values[i]);
		}
	}

	/** S7 for a Facebook user with no account: the profile screen opens (its popup on top). */
	private UserInfoConfirmActivity facebookProfile(String email) {
		facebookUser(email);
		SignIN signIn = accepted();
		click(signIn, R.id.btnFacebook);
		// The Facebook check runs in the background before the profile screen is started, so its
		// start is waited for before follow brings it up.
		waitForStart(UserInfoConfirmActivity.class);
		follow();
		return find(UserInfoConfirmActivity.class);
	}

	private void save(Activity form, int id, java.util.concurrent.Callable<Object> lock) {
		// Waits until lock returns null before clicking; the tests pass the form's timer field, so
		// the save is clicked only when no timer is set.
		waitFor(() -> lock.call() == null);
		click(form, id);
	}

	/** S9 up to the success screen. */
	private RegisterSuccessActivity registered(SignupEmailActivity form) {
		click(form, R.id.btnSave);
		waitForStart(RegisterSuccessActivity.class);
		follow();
		return find(RegisterSuccessActivity.class);
	}

	// ---- S1

	@Test
	public void s1LaunchRegistersForPushAndOpensSignIn() {
		launch();
		assertNotNull(find(SignIN.class));
		// SplashLanguage must finish once it has handed over to SignIN, which stays open behind
		// the terms gate.
		assertTrue(find(SplashLanguage.class).isFinishing());
		assertFalse(find(SignIN.class).isFinishing());
		String regId = GCMRegistrar.getRegistrationId(app);
		assertTrue(regId.startsWith("APA91b"));
		boolean delivered = false;
		for (Intent b : shadowOf(app).getBroadcastIntents()) {
			// The registration ID must appear as the registration_id extra of at least one sent
			// broadcast.
			delivered |= regId.equals(b.getStringExtra("registration_id"));
		}
		assertTrue(delivered);
		// On a first start the saved language is EN and no terms acceptance is stored, which is
		// why the gate shows.
		assertEquals("EN", AppPrefs.getLanguage(app));
		assertEquals(0, count("checkTnC"));
		// The terms gate is on top, showing the page shipped with the app.
		MyWb terms = find(MyWb.class);
		// The page is the first child of MyWb's content root, and its last load must be the asset
		// bundled with the app.
		WebView page = (WebView) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/terms.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void s1ExitStartOnlyCloses() {
		// With exit set, SignIN finishes during onCreate, so create alone is enough; destroy then
		// releases the activity.
		ActivityController<SignIN> exit = Robolectric.buildActivity(SignIN.class, new Intent(app, SignIN.class).putExtra("exit", true)).create();
		assertTrue(exit.get().isFinishing());
		exit.destroy();
	}

	// ---- S2, S3

	@Test
	public void s2TermsAcceptedOnceThenSkipped() {
		SignIN signIn = accepted();
		// Accepting stores exactly one row, and SignIN stays open with its sign-in button shown.
		assertEquals(1, count("checkTnC"));
		assertFalse(signIn.isFinishing());
		assertTrue(shown(signIn, R.id.btnSignIn));
		// A later start does not show the page again: the gate closes at once as an accept does.
		launch();
		assertTrue(find(MyWb.class).isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(find(MyWb.class)).getResultCode());
	}

	@Test
	public void s2DeclineClosesTheApp() {
		launch();
		SignIN signIn = find(SignIN.class);
		// termandcondi(2) is the decline choice; SignIN gets MyWb's result under request code 101
		// and must close without storing an acceptance.
		new TermsConditionHandler(find(MyWb.class)).termandcondi(2);
		deliverResult(signIn, 101, find(MyWb.class));
		assertTrue(signIn.isFinishing());
		assertEquals(0, count("checkTnC"));
	}

	@Test
	public void s3RootedDeviceDisclaimer() {
		// Build tags of test-keys are what the rooted-device check looks for, so the disclaimer is
		// started after the terms.
		ShadowBuild.setTags("test-keys");
		SignIN signIn = accepted();
		assertNotNull(nextStarted(DisclaimerRoot.class));
		// Close: nothing stored, the login form stays.
		DisclaimerRoot root = (DisclaimerRoot) start(new Intent(app, DisclaimerRoot.class));
		new DisclaimerHandler(root).termandcondi(0);
		deliverResult(signIn, 103, root);
		assertFalse(signIn.isFinishing());
		// Decline closes the app.
		root = (DisclaimerRoot) start(new Intent(app, DisclaimerRoot.class));
		new DisclaimerHandler(root).termandcondi(2);
		deliverResult(signIn, 103, root);
		assertTrue(signIn.isFinishing());
		assertEquals(0, count("checkTnCRoot"));
		// Accept: stored, and not shown again.
		root = (DisclaimerRoot) start(new Intent(app, DisclaimerRoot.class));
		new DisclaimerHandler(root).termandcondi(1);
		assertEquals(1, count("checkTnCRoot"));
		// After acceptance a new disclaimer finishes itself at start.
		assertTrue(((DisclaimerRoot) start(new Intent(app, DisclaimerRoot.class))).isFinishing());
	}

	@Test
	public void s3NoDisclaimerWithSavedSignIn() {
		ShadowBuild.setTags("test-keys");
		AppPrefs.saveSigninType(app, "email");
		AppPrefs.saveLastVer(app, "1.5.7");
		// A saved sign-in type with the current version 1.5.7 leads to automatic sign-in, which
		// skips the disclaimer even on a rooted device.
		accepted();
		assertNull(nextStarted(DisclaimerRoot.class));
	}

	// ---- S4

	@Test
	public void s4AutoSignInWithSavedToken() {
		AppPrefs.saveSigninType(app, "email");
		AppPrefs.saveToken(app, "tok-42");
		AppPrefs.saveLastVer(app, "1.5.7");
		launch();
		Intent main = find(wardUPMain.class).getIntent();
		// The saved type email turns into the signin_type auto email, and the saved token is
		// passed on as the token extra.
		assertEquals("auto email", main.getStringExtra("signin_type"));
		assertEquals("tok-42", main.getStringExtra("token"));
		assertTrue(find(SignIN.class).isFinishing());
	}

	@Test
	public void s4OlderSavedVersionLogsOut() {
		AppPrefs.saveSigninType(app, "facebook");
		AppPrefs.saveToken(app, "tok-42");
		// 1.5.6 is older than the current 1.5.7, so the app shows the update message and clears
		// type and token to empty strings while keeping the language.
		AppPrefs.saveLastVer(app, "1.5.6");
		AppPrefs.saveLanguage(app, "EN");
		launch();
		assertNull(find(wardUPMain.class));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("alaCards was updated, please login again", shadowOf(dialog).getMessage().toString());
		assertEquals("", AppPrefs.getSigninType(app));
		assertEquals("", AppPrefs.getToken(app));
		assertEquals("EN", AppPrefs.getLanguage(app));
	}

	// ---- S5, S6

	@Test
	public void s5EmailSignIn() throws Exception {
		String email = newEmail();
		signUp(email, "pw123");
		wardUPMain main = signIn(email, "pw123");
		assertNotNull(main);
		// A manual sign-in tells the main screen manual email but saves plain email, which a later
		// start uses for automatic sign-in; the saved user id must be the server's user_id.
		assertEquals("manual email", main.getIntent().getStringExtra("signin_type"));
		assertEquals("email", AppPrefs.getSigninType(app));
		assertEquals(main.getIntent().getStringExtra("token"), AppPrefs.getToken(app));
		assertEquals(email, server.lastParams("login").get("username"));
		assertEquals(server.user(email).get("user_id"), AppPrefs.getUserId(app));
	}

	@Test
	public void s5SignInFormMessages() throws Exception {
		SignIN signIn = accepted();
		click(signIn, R.id.btnSignIn);
		// An empty form gives the combined message and a user name alone gives the password
		// message.
		assertEquals("Please enter your email or username and password", text(signIn, R.id.textSigninAlert));
		type(signIn, R.id.edUserName, "nobody@mail.test");
		click(signIn, R.id.btnSignIn);
		assertEquals("Please enter your password", text(signIn, R.id.textSigninAlert));
		String email = newEmail();
		signUp(email, "right");
		type(signIn, R.id.edUserName, email);
		type(signIn, R.id.edPassword, "wrong");
		click(signIn, R.id.btnSignIn);
		// Wrong credentials are judged by the server, so the message is polled.
		waitFor(() -> "Invalid username or password".equals(text(signIn, R.id.textSigninAlert)));
		assertTrue(shown(signIn, R.id.textSigninAlert));
		assertFalse(signIn.isFinishing());
		// The server out of reach: the problem popup while online, the no-connection popup offline.
		System.setProperty("alacards.server", "http://localhost:1");
		click(signIn, R.id.btnSignIn);
		waitForStart(PopUpActivity.class);
		assertEquals(app.getString(R.string.problem), nextStarted(PopUpActivity.class).getStringExtra("text_display"));
		// The latest dialog must no longer be showing once the failure popup is started.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A null active network makes the app treat itself as offline, which switches the popup
		// text to not_connect.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(signIn, R.id.btnSignIn);
		waitForStart(PopUpActivity.class);
		assertEquals(app.getString(R.string.not_connect), nextStarted(PopUpActivity.class).getStringExtra("text_display"));
	}

	@Test
	public void s5ForcedUpdateOffersTheStorePage() {
		SignIN signIn = accepted();
		signIn.showDialog(2);
		// What the login and Facebook tasks do when the server answers force=1.
		signIn.updateDialog("Please update your application to continue");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please update your application to continue", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The positive button must open the store page of this app's package with ACTION_VIEW.
		assertEquals("market://details?id=com.fennero.alacards", store.getDataString());
	}

	@Test
	public void s6ForgottenPassword() throws Exception {
		String email = newEmail();
		signUp(email, "pw");
		SignIN signIn = accepted();
		click(signIn, R.id.btnForgetPassword);
		// dialog is SignIN's field for the forgot-password dialog the click just opened.
		Dialog dialog = signIn.dialog;
		((TextView) dialog.findViewById(R.id.edtEmailForgotPassword)).setText("not-an-email");
		dialog.findViewById(R.id.btnSave).performClick();
		// A value that is not an address is refused with the need_email toast.
		assertEquals(app.getString(R.string.need_email), ShadowToast.getTextOfLatestToast());
		// Unknown address: the server's answer, the dialog stays.
		((TextView) dialog.findViewById(R.id.edtEmailForgotPassword)).setText("nobody@mail.test");
		dialog.findViewById(R.id.btnSave).performClick();
		waitForStart(PopUpActivity.class);
		assertEquals("Email is not registered", nextStarted(PopUpActivity.class).getStringExtra("text_display"));
		assertTrue(dialog.isShowing());
		// Known address: reset requested, the dialog closes.
		((TextView) dialog.findViewById(R.id.edtEmailForgotPassword)).setText(email);
		dialog.findViewById(R.id.btnSave).performClick();
		waitForStart(PopUpActivity.class);
		assertEquals("Password reset instructions have been sent to " + email,
				nextStarted(PopUpActivity.class).getStringExtra("text_display"));
		// A known address closes the dialog, and the server marks the user with
		// password_reset_requested.
		assertFalse(dialog.isShowing());
		assertNotNull(server.user(email).get("password_reset_requested"));
		// No answer from the server: the reset error.
		click(signIn, R.id.btnForgetPassword);
		System.setProperty("alacards.server", "http://localhost:1");
		((TextView) signIn.dialog.findViewById(R.id.edtEmailForgotPassword)).setText(email);
		signIn.dialog.findViewById(R.id.btnSave).performClick();
		waitForStart(PopUpActivity.class);
		assertEquals(app.getString(R.string.forgot_pass_error), nextStarted(PopUpActivity.class).getStringExtra("text_display"));
	}

	// ---- S7, S8

	@Test
	public void s7FacebookSignInOfKnownUser() throws Exception {
		String email = newEmail();
		signUp(email, "pw");
		facebookUser(email);
		SignIN signIn = accepted();
		click(signIn, R.id.btnFacebook);
		waitForStart(wardUPMain.class);
		Intent main = nextStarted(wardUPMain.class);
		// A known email goes straight to the main screen with the signin_type manaul facebook,
		// which must match exactly as spelt, while the saved type is facebook.
		assertEquals("manaul facebook", main.getStringExtra("signin_type"));
		assertEquals("facebook", AppPrefs.getSigninType(app));
		assertEquals(main.getStringExtra("token"), AppPrefs.getToken(app));
		assertEquals(email, server.lastParams("validateFacebookUser").get("email"));
		assertTrue(signIn.isFinishing());
	}

	@Test
	public void s7FacebookSignOutAndCancelledProfile() {
		UserInfoConfirmActivity form = facebookProfile(newEmail());
		SignIN signIn = find(SignIN.class);
		// Back on the profile screen cancels: the sign-in type is cleared.
		click(form, R.id.btnBack);
		// SignIN gets the profile screen's result under request code 0; a cancel clears the saved
		// sign-in type, but the Facebook session stays open.
		deliverResult(signIn, 0, form);
		assertEquals("", AppPrefs.getSigninType(app));
		// The Facebook button now signs out.
		click(signIn, R.id.btnFacebook);
		assertEquals("Facebook Session Closed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void s8FirstFacebookSignInCompletesProfile() {
		String email = newEmail();
		UserInfoConfirmActivity form = facebookProfile(email);
		assertEquals(app.getString(R.string.InfoConfirm_dialog), find(PopUpActivity.class).getIntent().getStringExtra("text_display"));
		assertEquals(email, text(form, R.id.txtEmail));
		// The Facebook birthday 03/15/1990 comes out as 1990-03-15, and female selects
		// radioFemale.
		assertEquals("1990-03-15", text(form, R.id.txtDob));
		assertTrue(((RadioButton) form.findViewById(R.id.radioFemale)).isChecked());
		// The list's last city with no text of its own is refused.
		Spinner city = (Spinner) form.findViewById(R.id.spCity);
		// Position 8 of the city list is the Other entry, which retitles the field and shows the
		// text box for the city.
		city.setSelection(8);
		idle();
		assertEquals("Other :", text(form, R.id.txtCityTitle));
		assertTrue(shown(form, R.id.containerEdOtherCity));
		String mobile = newMobile();
		type(form, R.id.txtPhone, mobile);
		save(form, R.id.btnSave, () -> form.timer);
		// Saving with Other and no city text marks the city field and sends no registerMember
		// call.
		assertTrue(shown(form, R.id.txtAlertCity));
		assertNull(server.lastParams("registerMember"));
		type(form, R.id.txtOtherCity, "Bogor");
		((Spinner) form.findViewById(R.id.spRelationship)).setSelection(1);
		idle();
		assertTrue(shown(form, R.id.containerKids));
		save(form, R.id.btnSave, () -> form.timer);
		waitForStart(RegisterSuccessActivity.class);
		Map<String, String> user = server.user(email);
		assertEquals("Bogor", user.get("city"));
		assertEquals(mobile, user.get("mobile"));
		// The Facebook gender female is stored on the server as f.
		assertEquals("f", user.get("gender"));
		assertEquals(System.getProperty("facebook.user.id"), user.get("fb_id"));
		assertEquals("facebook", AppPrefs.getSigninType(app));
		assertFalse(AppPrefs.getToken(app).isEmpty());
		assertEquals("facebook", nextStarted(RegisterSuccessActivity.class).getStringExtra("signup"));
	}

	@Test
	public void s8DuplicateMobile() throws Exception {
		String mobile = newMobile();
		// A member with this mobile is registered through the API first, so saving the profile
		// must hit the duplicate check.
		CardApi.signUpMember(newEmail(), "x", "Ana", "Tester", "1990-01-31", mobile, "f", "", "robolectric", "robolectric", "", "1.5.7",
				"alaCards", "Jakarta", "Single", "0", "Other", "");
		UserInfoConfirmActivity form = facebookProfile(newEmail());
		type(form, R.id.txtPhone, mobile);
		type(form, R.id.txtCityTitle, "Jakarta");
		save(form, R.id.btnSave, () -> form.timer);
		waitForStart(PopUpActivity.class);
		assertEquals(app.getString(R.string.duplicate_mobile), nextStarted(PopUpActivity.class).getStringExtra("text_display"));
		// The duplicate popup shows and the phone field is marked as well.
		assertTrue(shown(form, R.id.txtAlertPhone));
	}

	// ---- S9, S10

	@Test
	public void s9EmailRegistration() {
		String email = newEmail();
		SignupEmailActivity form = signupForm(email);
		RegisterSuccessActivity done = registered(form);
		// The Facebook post button stays hidden after an email registration.
		assertFalse(shown(done, R.id.btnPostFb));
		assertEquals("Sari", server.user(email).get("firstname"));
		assertEquals("Medan", server.user(email).get("city"));
		click(done, R.id.btnSkipTutorial);
		// Skipping hands request code 1 back to the form, which finishes, and the form's result
		// goes to SignIN under code 1, which starts the main screen with signin_type email.
		deliverResult(form, 1, done);
		assertTrue(form.isFinishing());
		SignIN signIn = find(SignIN.class);
		deliverResult(signIn, 1, form);
		Intent main = nextStarted(wardUPMain.class);
		assertEquals("email", main.getStringExtra("signin_type"));
		assertEquals("email", AppPrefs.getSigninType(app));
		assertEquals(server.user(email).get("user_id"), AppPrefs.getUserId(app));
		assertEquals(main.getStringExtra("token"), AppPrefs.getToken(app));
	}

	@Test
	public void s9RegistrationFormChecks() throws Exception {
		String taken = newEmail();
		signUp(taken, "pw");
		SignupEmailActivity form = signupForm(taken);
		// One save shows every field error at once: empty first name, bad@ as email, a mismatched
		// confirmation and Other : with no city text; the last name, left filled, shows no alert,
		// and nothing is started.
		type(form, R.id.txtFname, "");
		type(form, R.id.txtEmail, "bad@");
		type(form, R.id.txtPasswordConfirm, "other");
		type(form, R.id.txtCityTitle, "Other :");
		save(form, R.id.btnSave, () -> form.timer);
		assertTrue(shown(form, R.id.txtAlertFname));
		assertEquals(app.getString(R.string.wrong_email), text(form, R.id.txtAlertEmail));
		assertEquals(app.getString(R.string.mismatch_password), text(form, R.id.txtAlertPasswordConfirm));
		assertTrue(shown(form, R.id.txtAlertCity));
		assertFalse(shown(form, R.id.txtAlertLname));
		assertNull(shadowOf(app).peekNextStartedActivity());
		// A registered address: the duplicate-email popup, the form stays.
		type(form, R.id.txtFname, "Sari");
		type(form, R.id.txtEmail, taken);
		type(form, R.id.txtPasswordConfirm, "secret1");
		type(form, R.id.txtOtherCity, "Bogor");
		// With the fields fixed, the only failure left is the taken email, which the server
		// reports; the form stays open.
		save(form, R.id.btnSave, () -> form.timer);
		waitForStart(PopUpActivity.class);
		assertEquals(app.getString(R.string.duplicate_email), nextStarted(PopUpActivity.class).getStringExtra("text_display"));
		assertFalse(form.isFinishing());
	}

	@Test
	public void s10DateOfBirthPicker() {
		SignupEmailActivity form = signupForm(newEmail());
		click(form, R.id.txtDob);
		DateOfBirthActivity picker = (DateOfBirthActivity) start(nextStarted(DateOfBirthActivity.class));
		DatePicker dp = (DatePicker) picker.findViewById(R.id.dobPicker);
		// The picker allows years from 1920 to six years before the current year: if the current
		// year is Y, Y-5 is clamped to Y-6, and 1919 becomes 1920 with the month reset to January.
		int last = Calendar.getInstance().get(Calendar.YEAR) - 6;
		dp.updateDate(last + 1, 5, 1);
		assertEquals(last, dp.getYear());
		dp.updateDate(1919, 5, 1);
		assertEquals(1920, dp.getYear());
		assertEquals(0, dp.getMonth());
		// Months are zero-based, so month 6 on the picker is written as 07 in 1985-07-09.
		dp.updateDate(1985, 6, 9);
		click(picker, R.id.btnDone);
		deliverResult(form, 0, picker);
		assertEquals("1985-07-09", text(form, R.id.txtDob));
	}

	// ---- S11, S12

	@Test
	public void s11PostRegistrationOnFacebookOnce() {
		UserInfoConfirmActivity form = facebookProfile(newEmail());
		type(form, R.id.txtPhone, newMobile());
		type(form, R.id.txtCityTitle, "Jakarta");
		save(form, R.id.btnSave, () -> form.timer);
		waitForStart(RegisterSuccessActivity.class);
		RegisterSuccessActivity done = (RegisterSuccessActivity) start(nextStarted(RegisterSuccessActivity.class));
		assertTrue(shown(done, R.id.btnPostFb));
		int posts = Request.getFeed().size();
		// The second click posts and toasts fb_post_success; the third must not post again, so the
		// feed grows by exactly one.
		click(done, R.id.btnPostFb); // asks for the publish permission
		click(done, R.id.btnPostFb);
		waitFor(() -> app.getString(R.string.fb_post_success).equals(ShadowToast.getTextOfLatestToast()));
		click(done, R.id.btnPostFb);
		idle();
		assertEquals(posts + 1, Request.getFeed().size());
		// Skip: the profile screen and then sign-in hand over to the main screen.
		click(done, R.id.btnSkipTutorial);
		deliverResult(form, 1, done);
		// SignIN receives the form's result under request code 0 on this Facebook path and starts
		// the main screen as manaul facebook.
		deliverResult(find(SignIN.class), 0, form);
		assertEquals("manaul facebook", nextStarted(wardUPMain.class).getStringExtra("signin_type"));
	}

	@Test
	public void s12Tutorial() {
		RegisterSuccessActivity done = registered(signupForm(newEmail()));
		click(done, R.id.btnTutorial);
		TutorialActivity tutorial = (TutorialActivity) start(nextStarted(TutorialActivity.class));
		assertEquals("1/6", text(tutorial, R.id.txtPageNum));
		assertFalse(shown(tutorial, R.id.btnBack));
		// Six Next clicks from 1/6 stop at 6/6, so the click past the last page has no effect;
		// Next hides on the last page and Back on the first.
		for (int i = 0; i < 6; i++) {
			click(tutorial, R.id.btnNext);
		}
		assertEquals("6/6", text(tutorial, R.id.txtPageNum));
		assertFalse(shown(tutorial, R.id.btnNext));
		click(tutorial, R.id.btnBack);
		assertEquals("5/6", text(tutorial, R.id.txtPageNum));
		// A one-element array lets the anonymous listener set a flag the test can read afterwards.
		final boolean[] refreshDisabled = {false};
		EventBus.getInstance().addListener("Refresh Disable", new EventCallback() {
			@Override
			public void onEvent(Object data) {
				refreshDisabled[0] = true;
			}
		});
		// Closing posts the Refresh Disable event; its result under request code 12 then makes
		// RegisterSuccessActivity finish with RESULT_OK.
		click(tutorial, R.id.btnClose);
		assertTrue(refreshDisabled[0]);
		deliverResult(done, 12, tutorial);
		assertTrue(done.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
	}
}
