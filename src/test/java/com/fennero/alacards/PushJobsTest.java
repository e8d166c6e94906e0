/*
 * Drives the app's push paths and the screens that only a caller opens, on top of the AppHarness
 * base, whose app, server and step helpers (signUp, signIn, idle, waitFor, follow, find, start)
 * every test uses. Push tests deliver a GCM broadcast or start PushService with Parse extras. They
 * then run the resulting service by hand with runService, because Robolectric only queues started
 * services, and read notifications and started activities back from shadows. Voucher tests write
 * and read the local claim table through storeClaim and claim, and compare it with what the server
 * recorded via lastParams. Screen tests start each activity with its extras, press its buttons and
 * check result codes, intents, dialogs or toasts.
 */
package com.fennero.alacards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.misc.VoucherDatabase;
import com.facebook.Request;
import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;
import com.parse.PushService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Jobs H1-H6 (push and background work) and O1-O8 (the screens that only a caller opens). */
public class PushJobsTest extends AppHarness {


	// ---- helpers

	/** Pops the started services up to the first one of the class and runs it; returns it. */
	private <T extends Service> T runService(Class<T> type) {
		// Robolectric only queues started services, so this drains the queue in order; every
		// intent popped before the match is dropped, so a later call cannot find a service that
		// was queued ahead of the one returned here.
		Intent next;
		while ((next = shadowOf(app).getNextStartedService()) != null) {
			if (type.getName().equals(next.getComponent().getClassName())) {
				// create then startCommand runs the service's creation and start on the popped
				// intent with flags 0 and start id 1; get hands back the live instance so a caller
				// can check, for example, isStoppedBySelf.
				return Robolectric.buildService(type, next).create().startCommand(0, 1).get();
			}
		}
		// An empty queue ends the loop, so a service that was never started fails here rather than
		// as a timeout in a later wait for a notification.
		throw new AssertionError("not started: " + type.getName());
	}

	/** A message from the GCM server, as GCM broadcasts it to the app. */
	private void gcmMessage(String title, String text, String merchantId, String type) {
		// The RECEIVE action with the package as both category and target is how GCM addresses one
		// app; the extras carry the payload keys the app reads, with "pesan" holding the body
		// text.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		push.setPackage(app.getPackageName());
		push.putExtra("title", title);
		push.putExtra("pesan", text);
		push.putExtra("merchantid", merchantId);
		push.putExtra("type", type);
		app.sendBroadcast(push);
		// Running the looper lets the receiver handle the broadcast and queue its service start
		// before runService drains the queue.
		idle();
	}

	/** A Parse push on the channel, as the Parse server hands it to PushService. */
	private void parsePush(String channel, String data) {
		// PushService is started directly with the channel and data extras, so the library's own
		// handling of the channel decides what the app sees, as the H3 tests check.
		Intent push = new Intent(app, PushService.class);
		push.putExtra("com.parse.Channel", channel);
		push.putExtra("com.parse.Data", data);
		Robolectric.buildService(PushService.class, push).create().startCommand(0, 1);
		idle();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Scans every stored voucher and keeps the last row whose couponId matches, or null when none
	 * does; a fresh open and close on each call lets a waitFor poll see each new write.
	 */
	private static HashMap<String, String> claim(String couponId) {
		VoucherDatabase db = new VoucherDatabase();
		db.open();
		HashMap<String, String> found = null;
		for (HashMap<String, String> row : db.listVouchers()) {
			if (couponId.equals(row.get("couponId"))) {
				found = row;
			}
		}
		db.close();
		return found;
	}

	/**
	 * createTables runs before the insert so the table exists even if the app has not opened the
	 * database yet; merchant 1001 and cashier code 12301 are fixed, and H5 expects 12301 back as
	 * BranchUsed.
	 */
	private static void storeClaim(String couponId, String used) {
		VoucherDatabase db = new VoucherDatabase();
		db.open();
		db.createTables();
		android.content.ContentValues values = new android.content.ContentValues();
		values.put("merchantId", "1001");
		values.put("couponId", couponId);
		values.put("cashierCode", "12301");
		values.put("claimedTime", "2024-01-02 10:00:00");
		values.put("used", used);
		db.insert("claimVoucher", values);
		db.close();
	}

	// ---- H1

	@Test
	public void h1RegistrationIdIsStoredAndSentAtSignIn() throws Exception {
		String email = newEmail();
		signUp(email, "pw123");
		signIn(email, "pw123");
		// The one registration ID must match in three places: the GCM registrar, the app's saved
		// preference and the pushid parameter of the last login call.
		String regId = GCMRegistrar.getRegistrationId(app);
		assertTrue(regId.startsWith("APA91b"));
		assertEquals(regId, AppPrefs.getPushRegistrationId(app));
		assertEquals(regId, server.lastParams("login").get("pushid"));
	}

	// ---- H2

	@Test
	public void h2PushNotificationOpensTheMessagesTab() throws Exception {
		String email = newEmail();
		signUp(email, "pw123");
		signIn(email, "pw123");
		// Type "2" is the push type that should end on tab index 2 of the main screen, as checked
		// after the tap.
		gcmMessage("Kopi Pagi", "A new message for you", "1001", "2");
		runService(GCMIntentService.class);
		// The notification may be posted after the service's start returns, so its count is polled
		// rather than read once.
		waitFor(() -> shadowOf(notifications()).size() == 1);
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("Kopi Pagi", shadowOf(n).getContentTitle().toString());
		assertEquals("A new message for you", shadowOf(n).getContentText().toString());
		// FLAG_AUTO_CANCEL is one bit of the flags mask; a nonzero AND means a tap also clears the
		// notification.
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// The tap restarts the app from SplashLanguage, which signs in with the saved token.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		// typePush carries the push type into the intent that SplashLanguage receives, so the
		// restarted app can pick the tab.
		assertEquals("2", tap.getStringExtra("typePush"));
		start(tap);
		follow();
		wardUPMain main = find(wardUPMain.class);
		// The tab switches only after the automatic sign-in finishes, so it is polled.
		waitFor(() -> main.tabHost.getCurrentTab() == 2);
		messagesShown(main);
	}

	@Test
	public void h2MerchantPushOpensThatCardsMessages() throws Exception {
		String email = newEmail();
		signUp(email, "pw123");
		// The token is read with getRegion from the login result and used to add merchant 1001's
		// card over the API before the app signs in, so the merchant push has a card to open.
		String token = CardApi.login(email, "pw123", "", "robolectric", "robolectric", "", "1.5.7", "alaCards").getRegion();
		CardApi.fetchCardMethodWithPin(token, "", "1001", "1", "");
		signIn(email, "pw123");
		gcmMessage("Kopi Pagi", "Read our news", "1001", "1");
		runService(GCMIntentService.class);
		waitFor(() -> shadowOf(notifications()).size() == 1);
		start(shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent());
		// follow is repeated inside the wait because the splash, main and merchant screens start
		// one after another, each only after its own step.
		waitFor(() -> {
			follow();
			return find(MerchantMain.class) != null;
		});
		MerchantMain merchant = find(MerchantMain.class);
		assertEquals("1001", merchant.getIntent().getStringExtra("ID"));
		// Type "1" must land on tab index 3 of the merchant screen for the card whose ID the push
		// named.
		assertEquals(3, merchant.tabHost.getCurrentTab());
	}

	@Test
	public void h2NoNotificationWithoutText() {
		launch();
		gcmMessage("Kopi Pagi", "", "1001", "2");
		// The empty text must make the service stop itself without posting; waiting for
		// isStoppedBySelf makes sure the zero count is read after the service's work, not before
		// it.
		GCMIntentService service = runService(GCMIntentService.class);
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(0, shadowOf(notifications()).size());
	}

	// ---- H3

	@Test
	public void h3ParsePushOnMerchantChannelShowsMessages() throws Exception {
		String email = newEmail();
		signUp(email, "pw123");
		wardUPMain main = signIn(email, "pw123");
		assertEquals(0, main.tabHost.getCurrentTab());
		// What adding the card of merchant 1001 does (AddCardTask).
		PushService.subscribe(app, "merchant1001", SplashLanguage.class);
		// With the queue cleared, nextStarted below can only find a start caused by this push.
		shadowOf(app).clearNextStartedActivities();
		// The action and alert keys of the JSON data are what make the app react: the running main
		// screen switches to tab 2 at once, with no wait, and a SplashLanguage start carrying the
		// "Received message" flag is queued as well.
		parsePush("merchant1001", "{\"action\":\"com.fennero.alacards.RECEIVE_MESSAGE\",\"alert\":\"New offer at Kopi Pagi\"}");
		assertEquals(2, main.tabHost.getCurrentTab());
		messagesShown(main);
		Intent open = nextStarted(SplashLanguage.class);
		assertNotNull(open);
		assertTrue(open.getBooleanExtra("Received message", false));
		// The same push when the app is not running: it starts on the messages tab.
		newProcess();
		// newProcess drops the running app, so replaying the same queued intent exercises the cold
		// start path with no main screen alive.
		start(open);
		follow();
		wardUPMain cold = find(wardUPMain.class);
		waitFor(() -> cold.tabHost.getCurrentTab() == 2);
		messagesShown(cold);
	}

	/** Waits for the main screen's messages tab to list its messages (its load has ended). */
	private static void messagesShown(wardUPMain main) {
		// getCurrentActivity returns the tab's embedded activity, so the caller must already be on
		// the messages tab or this cast fails.
		TabMessageActivity messages = (TabMessageActivity) main.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> messages.messageAdapter.getCount() > 0);
	}

	@Test
	public void h3PushIgnoredOffChannelOrWithoutAlert() throws Exception {
		String email = newEmail();
		signUp(email, "pw123");
		wardUPMain main = signIn(email, "pw123");
		PushService.subscribe(app, "merchant1002", SplashLanguage.class);
		shadowOf(app).clearNextStartedActivities();
		// One push goes to a channel never subscribed and the next has no alert key; neither may
		// switch the tab or start SplashLanguage.
		parsePush("merchant404", "{\"action\":\"com.fennero.alacards.RECEIVE_MESSAGE\",\"alert\":\"Not subscribed\"}");
		parsePush("merchant1002", "{\"action\":\"com.fennero.alacards.RECEIVE_MESSAGE\",\"title\":\"No alert\"}");
		assertEquals(0, main.tabHost.getCurrentTab());
		assertEquals(null, nextStarted(SplashLanguage.class));
	}

	// ---- H4

	@Test
	public void h4InstallReferrerSourceIsSentAtRegistration() {
		// The referrer broadcast is sent before any sign-up, so the app must keep the utm_source
		// value until registration and send only that part, not the medium, as merchantrefcode.
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
		referrer.putExtra("referrer", "utm_source=kopipagi&utm_medium=banner");
		app.sendBroadcast(referrer);
		idle();
		String email = newEmail();
		click(signupForm(email), R.id.btnSave);
		waitFor(() -> server.user(email) != null);
		assertEquals("kopipagi", server.lastParams("signUpMember").get("merchantrefcode"));
	}

	// ---- H5

	@Test
	public void h5ClaimServiceSendsTheClaimedVouchers() throws Exception {
		String email = newEmail();
		signUp(email, "pw123");
		// The member has two vouchers of merchant 1001 (card added, points redeemed).
		String token = CardApi.login(email, "pw123", "", "robolectric", "robolectric", "", "1.5.7", "alaCards").getRegion();
		CardApi.fetchCardMethodWithPin(token, "", "1001", "1", "");
		CardApi.redeemCoupon(token, "1001", "", "101", "2", null, "model=robolectric");
		// The two new coupon codes are read back from the server's notifications so the offline
		// claims use codes the server knows.
		org.json.JSONArray coupons = new JSONObject(CardApi.fetchNotifications(token)).getJSONArray("coupons");
		String first = coupons.getJSONObject(0).getString("coupon_code");
		String second = coupons.getJSONObject(1).getString("coupon_code");
		// Claimed at the till while offline, after an older claim that was already sent.
		storeClaim("7000000001", "2");
		storeClaim(first, "1");
		storeClaim(second, "1");
		signIn(email, "pw123");
		// ClaimService must already be in the started-service queue at this point, or runService
		// fails; it must send the two claims stored with used "1".
		runService(ClaimService.class);
		// A row moving from "1" to "2" marks a claim the server confirmed, so both codes are
		// polled until they flip.
		waitFor(() -> "2".equals(claim(first).get("used")) && "2".equals(claim(second).get("used")));
		assertEquals(first, server.lastParams("confirmCouponUse").get("CouponNumber"));
		// BranchUsed must be the cashierCode stored with the claim, 12301.
		assertEquals("12301", server.lastParams("confirmCouponUse").get("BranchUsed"));
		// Splitting on the status marker gives one more piece than there are matches, so length -
		// 1 counts them: "a X b X c" gives 3 pieces, 2 matches, meaning both vouchers are marked
		// used.
		assertEquals(2, CardApi.fetchNotifications(token).split("\"coupon_status\":\"1\"").length - 1);
	}

	// ---- H6

	@Test
	public void h6StoreScreenRetryThreadSendsTheClaim() throws Exception {
		String email = newEmail();
		signUp(email, "pw123");
		wardUPMain main = signIn(email, "pw123");
		String token = AppPrefs.getToken(app);
		CardApi.fetchCardMethodWithPin(token, "", "1001", "1", "");
		CardApi.redeemCoupon(token, "1001", "", "101", "1", null, "model=robolectric");
		// The vouchers tab, the voucher, "use voucher", then the cashier's code on the store screen.
		main.tabHost.setCurrentTab(3);
		TabVoucherActivity tab = (TabVoucherActivity) main.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> tab.voucherAdapter.getCount() > 0);
		// getView with no recycled view builds the first row, and performClick runs its click
		// handler, opening the voucher screen that follow returns.
		tab.voucherAdapter.getView(0, null, tab.voucherListView).performClick();
		click(follow(), R.id.btnUseVoucher);
		Store_dialog store = (Store_dialog) follow();
		// The typed code is what the claim must later carry as BranchUsed.
		type(store, R.id.edtStoreId, "12300013");
		click(store, R.id.ClaimButton);
		assertTrue(follow() instanceof VoucherClaimConfirmActivity);
		// ClaimService is not run here: the store screen's own thread sends the claim.
		waitFor(() -> "2".equals(claim(store.couponId).get("used")));
		assertTrue(CardApi.fetchNotifications(token).contains("\"coupon_status\":\"1\""));
		assertEquals("12300013", server.lastParams("confirmCouponUse").get("BranchUsed"));
	}

	// ---- O1

	@Test
	public void o1SelectAccountReturnsTheChosenGoogleAccount() {
		// no account to choose: the button returns nothing
		SelectAccountActivity none = start(new Intent(app, SelectAccountActivity.class));
		// With no account listed, the selection button must leave the screen open.
		click(none, R.id.btn_selected);
		assertFalse(none.isFinishing());
		AccountManager accounts = AccountManager.get(app);
		shadowOf(accounts).addAccount(new Account("ana@gmail.com", "com.google"));
		shadowOf(accounts).addAccount(new Account("ana@work.test", "com.example"));
		shadowOf(accounts).addAccount(new Account("ana.tester@gmail.com", "com.google"));
		SelectAccountActivity select = start(new Intent(app, SelectAccountActivity.class));
		ListView list = (ListView) select.findViewById(R.id.select_account);
		// Only the two com.google accounts are listed; the account of another type is left out, so
		// the count is 2.
		assertEquals(2, list.getCount());
		// Row 1 is the second Google account in the order they were added, and its name must come
		// back as register_email.
		list.performItemClick(list.getChildAt(1), 1, 1);
		click(select, R.id.btn_selected);
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals("ana.tester@gmail.com", shadowOf(select).getResultIntent().getStringExtra("register_email"));
		// a long list, scrolled: the checked account, not the row at its index on screen
		for (int i = 0; i < 30; i++) {
			shadowOf(accounts).addAccount(new Account("ana" + i + "@gmail.com", "com.google"));
		}
		SelectAccountActivity scrolled = start(new Intent(app, SelectAccountActivity.class));
		list = (ListView) scrolled.findViewById(R.id.select_account);
		// The list now holds the first two Google accounts, then accounts 0 to 29 from position 2
		// on, so checked position 27 is account 25; scrolling to 25 makes the on-screen child at
		// index 27 a different row or none.
		list.setSelection(25);
		idle();
		list.setItemChecked(27, true);
		click(scrolled, R.id.btn_selected);
		assertEquals("ana25@gmail.com", shadowOf(scrolled).getResultIntent().getStringExtra("register_email"));
	}

	// ---- O2

	@Test
	public void o2FriendPickerListsFriendsAndReturns() {
		// The Facebook user and friends are given as system properties for the Facebook classes
		// these tests run against; friends are id:name pairs separated by commas.
		System.setProperty("facebook.user.id", "fb77");
		System.setProperty("facebook.user.first_name", "Ana");
		System.setProperty("facebook.friends", "f1:Budi Santoso,f2:Sari Dewi");
		Session session = new Session(app);
		Session.setActiveSession(session);
		session.openForRead(new Session.OpenRequest(null));
		FriendPickerActivity picker = start(new Intent(Intent.ACTION_VIEW, Uri.parse("picker://friend")).setClass(app, FriendPickerActivity.class));
		String shown = texts(picker.findViewById(R.id.friend_list));
		assertTrue(shown, shown.contains("Budi Santoso") && shown.contains("Sari Dewi"));
		click(picker, R.id.btnBack);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
	}

	@Test
	public void o2FriendPickerShowsTheError() {
		// With no session opened, the picker shows the access-token error in a dialog, and
		// confirming it leaves the screen open.
		FriendPickerActivity picker = start(new Intent(Intent.ACTION_VIEW, Uri.parse("picker://friend")).setClass(app, FriendPickerActivity.class));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).getMessage().toString().contains("active access token"));
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(picker.isFinishing());
		// Opened other than as the friend picker, it closes at once.
		FriendPickerActivity other = start(new Intent(app, FriendPickerActivity.class));
		assertTrue(other.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
	}

	// ---- O3

	@Test
	public void o3PopupMessageInfoShowsTheMessage() {
		Intent intent = new Intent(app, PopupMessageInfoActivity.class);
		intent.putExtra("msgMerchantName", "Kopi Pagi");
		intent.putExtra("msgMerchantLogo", "");
		intent.putExtra("msgSugject", "Happy hour");
		// The content is HTML: the shown text must be its plain text with the markup removed, and
		// the anchor must stay as a clickable span.
		intent.putExtra("msgContent", "<p>Two for one, see <a href=\"http://kopi.example\">our site</a></p>");
		intent.putExtra("msgDate", "2024-01-02");
		PopupMessageInfoActivity popup = start(intent);
		String shown = texts(popup.findViewById(R.id.popup_message_info));
		// The expected newlines fix the order of name, subject, date and content on the screen.
		assertTrue(shown, shown.contains("Kopi Pagi\nHappy hour\n2024-01-02\nTwo for one, see our site"));
		TextView content = (TextView) popup.findViewById(R.id.txtMessageContent);
		assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
		// the message's link opens its page
		((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
		assertEquals("http://kopi.example", shadowOf(app).getNextStartedActivity().getDataString());
		click(popup, R.id.btnClose);
		assertTrue(popup.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
	}

	// ---- O4

	@Test
	public void o4PushPopupShowsTextAndCloses() {
		PopUpPushNotificationActivity popup = start(new Intent(app, PopUpPushNotificationActivity.class)
				.putExtra("text_display", "New Offer For Today"));
		// text_display is the popup's only input, and btnUseVoucher is what closes it.
		assertEquals("New Offer For Today", ((TextView) popup.findViewById(R.id.txtResult)).getText().toString());
		click(popup, R.id.btnUseVoucher);
		assertTrue(popup.isFinishing());
	}

	// ---- O5

	@Test
	public void o5CallMerchantDialsTheMerchantPhone() {
		Intent intent = new Intent(app, MerchantTabSupport.class).putExtra("CardName", "Kopi Pagi").putExtra("MerchantPhoneNo", "0211234567");
		start(intent);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The confirm message is the call_merchant string, a space, the card name and a question
		// mark.
		assertEquals(app.getString(R.string.call_merchant) + " Kopi Pagi?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call uses ACTION_CALL with a tel: URI of the number exactly as passed in
		// MerchantPhoneNo.
		assertEquals("tel:0211234567", call.getDataString());
		// With no phone app the call fails: a toast names the card.
		shadowOf(app).checkActivities(true);
		start(intent);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(app.getString(R.string.call_fail) + " Kopi Pagi", ShadowToast.getTextOfLatestToast());
	}

	// ---- O6

	@Test
	public void o6StoresTabOpens() {
		// Checks only that the stores tab starts with no extras and does not close itself.
		MerchantTabStores stores = start(new Intent(app, MerchantTabStores.class));
		assertFalse(stores.isFinishing());
	}

	// ---- O7

	@Test
	public void o7ShareFragmentPostsToTheFeed() {
		System.setProperty("facebook.user.id", "fb88");
		System.setProperty("facebook.user.first_name", "Ana");
		Session session = new Session(app);
		Session.setActiveSession(session);
		session.openForRead(new Session.OpenRequest(null));
		// A bare FragmentActivity hosts the fragment in the content root; idle lets the commit run
		// and the fragment build its view before the view is read.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MainFragment share = new MainFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commit();
		idle();
		View button = share.getView().findViewById(R.id.shareButton);
		assertEquals(View.VISIBLE, button.getVisibility());
		// getFeed lists the posts made so far; the toast must show the user id, an underscore and
		// the new post's 1-based number, for example fb88_1 when the feed was empty.
		int posts = Request.getFeed().size();
		button.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("fb88_" + (posts + 1), ShadowToast.getTextOfLatestToast());
		assertEquals("https://developers.facebook.com/android", Request.getFeed().get(posts).getString("link"));
		// signed out of Facebook meanwhile: the post fails and its error is shown
		System.clearProperty("facebook.user.id");
		button.performClick();
		// Only the contains check is made, since the toast holds the whole error text.
		waitFor(() -> ShadowToast.getTextOfLatestToast().contains("active access token"));
		session.close();
		// Closing the session is what hides the share button.
		assertEquals(View.INVISIBLE, button.getVisibility());
	}

	// ---- O8

	@Test
	public void o8SwipeLeftClosesTheCoverWallet() {
		CoverWallet cover = start(new Intent(app, CoverWallet.class));
		View view = cover.findViewById(R.id.cover_wallet);
		// A left-to-right swipe, 100 to 400, must leave the screen open; only right to left, 400
		// to 100, finishes it.
		swipe(view, 100, 400);
		assertFalse(cover.isFinishing());
		swipe(view, 400, 100);
		assertTrue(cover.isFinishing());
	}

	private static void swipe(View view, float fromX, float toX) {
		// All three events share the down time t and y 300, so the view sees one gesture: down at
		// fromX, a move at the midpoint 20 ms later (250 for 400 to 100), then up at toX at 40 ms.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
		idle();
	}
}
