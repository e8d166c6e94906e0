/*
 * Drives the voucher and message screens end to end under Robolectric against the harness's fake
 * server. Each test signs up a fresh account and, when a merchant is given, adds that merchant's
 * card and redeems an offer through CardApi so that a voucher exists. The test then walks the UI
 * from the vouchers tab to the details screen, the use or claim screen and the confirmation. The
 * helpers chain through follow(), which returns the activity started by the previous click, so
 * they must run in screen order. signInWith sets the shared token that later API calls and server
 * checks read, and claims are read back from the local VoucherDatabase.
 */
package com.fennero.alacards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.misc.VoucherDatabase;
import com.merchant.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Jobs V1-V6 (vouchers tab, a voucher's details, using and claiming vouchers) and N1-N2 (messages).
 * Offer 101 of merchant 1001 is an outlet voucher of sub-merchant 123 with cashiers 1 and 25, so
 * its valid codes are 12300013 and 12300259 (check digit rule of Store_dialog). The main screen's
 * tabs start their activities through MerchantJobsTest's shadows.
 */
public class VouchersMessagesJobsTest extends AppHarness {

	/**
	 * Session token of the account signed in by signInWith; it stays null until that runs, and
	 * later CardApi calls and the server parameter checks reuse it.
	 */
	private String token;

	/** Signs in; with a merchant, adds its card and redeems its offer through the app's own calls. */
	private wardUPMain signInWith(String merchantId, String offerId) throws Exception {
		// A new address on every call means no test sees cards or vouchers left by another.
		String email = newEmail();
		signUp(email, "secret1");
		wardUPMain main = signIn(email, "secret1");
		// Taken from the app's preferences, so it is the token the app itself stored at sign-in.
		token = AppPrefs.getToken(app);
		if (merchantId != null) {
			// The card is added with no member id and no pin before the redeem below, which must
			// succeed or the test stops here.
			CardApi.fetchCardMethodWithPin(token, "", merchantId, "1", "");
			assertTrue(CardApi.redeemCoupon(token, merchantId, "", offerId, "1", null, "model=robolectric").isSuccess());
		}
		return main;
	}

	private TabVoucherActivity vouchersTab(wardUPMain main) {
		// Index 3 is the vouchers tab; the tab order is wallet, add card, messages, vouchers,
		// settings.
		main.tabHost.setCurrentTab(3);
		TabVoucherActivity tab = (TabVoucherActivity) main.getLocalActivityManager().getCurrentActivity();
		// The list loads in the background, so this blocks until at least one row exists and
		// callers can take position 0.
		waitFor(() -> tab.voucherAdapter.getCount() > 0);
		return tab;
	}

	private static View row(TabVoucherActivity tab) {
		// Builds a new view for position 0 with no convertView, so it reflects the adapter's data
		// at the moment of the call.
		return tab.voucherAdapter.getView(0, null, tab.voucherListView);
	}

	/** Taps the first voucher, then "Use voucher" on its details; returns the screen that opens. */
	private Activity useVoucher(wardUPMain main) {
		// The tap opens the details screen; follow() returns it. "Use voucher" then opens either
		// UseVoucherActivity or Store_dialog, depending on the voucher.
		row(vouchersTab(main)).performClick();
		click(follow(), R.id.btnUseVoucher);
		return follow();
	}

	private Activity claim(Store_dialog store, String code) {
		// The code goes into the outlet code field, and the claim button is pressed before the
		// result screen is taken.
		type(store, R.id.edtStoreId, code);
		click(store, R.id.ClaimButton);
		return follow();
	}

	private Activity scan(Store_dialog store, String code) {
		click(store, R.id.btnQRCode1);
		// The QR button opens the scanner; the code is typed into its edit field instead of being
		// read from a camera.
		CaptureActivity capture = (CaptureActivity) follow();
		type(capture, android.R.id.edit, code);
		click(capture, android.R.id.button1);
		// The scanner's result is handed back to the store screen under request code 1, as if the
		// scan had returned.
		deliverResult(store, 1, capture);
		return follow();
	}

	private static AlertDialog alert() {
		// The latest dialog of the whole test, which can be one left over from an earlier step.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String alertText() {
		return shadowOf(alert()).getMessage().toString();
	}

	/** The store screen's retry thread has ended (it shares the screen's database handle). */
	private static boolean pollingDone() {
		// Looks through all live threads, so it is true only once no VoucherPollingThread is
		// running in the process.
		return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof VoucherPollingThread);
	}

	private static boolean claimedHere(String couponId) {
		// A separate handle, opened and closed here, so the check does not touch the handle of any
		// open screen.
		VoucherDatabase db = new VoucherDatabase();
		db.open();
		boolean used = db.isCouponUsed(couponId);
		db.close();
		return used;
	}

	@Test
	public void vouchersTabListsMyVouchers() throws Exception {
		wardUPMain main = signInWith("1001", "101");
		TabVoucherActivity tab = vouchersTab(main);

		// Loading the tab must have called fetchNotifications with this session's token.
		assertEquals(token, server.lastParams("fetchNotifications").get("token"));
		String shown = texts(row(tab));
		assertTrue(shown, shown.contains("Kopi Pagi") && shown.contains("Free iced coffee"));
		// The voucher list cached in preferences holds the balance of the first voucher shown.
		assertTrue(AppPrefs.getVoucherList(app).contains(tab.allVouchers.get(0).getBalance()));
	}

	@Test
	public void voucherDetailsCountDownToExpiry() throws Exception {
		wardUPMain main = signInWith("1001", "101");
		// and one that never expires, on an existing member's card of merchant 1002
		CardApi.fetchCardMethodWithPin(token, "5550001", "1002", "0", "1234");
		assertTrue(CardApi.redeemCoupon(token, "1002", "", "201", "1", null, "model=robolectric").isSuccess());
		TabVoucherActivity tab = vouchersTab(main);
		View first = row(tab), second = tab.voucherAdapter.getView(1, null, tab.voucherListView);
		// The order of the two rows is not fixed, so the expiring row is picked by the absence of
		// "No Expire".
		boolean firstExpires = !texts(first).contains("No Expire");
		(firstExpires ? first : second).performClick();
		VoucherInfoActivity info = (VoucherInfoActivity) follow();

		String shown = texts(info.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Free iced coffee") && shown.contains("Valid for 30 days"));
		// With 30 days of validity, a countdown read right after redeeming falls between 29D
		// 23:50:00 and 29D 23:59:59, so the test must get here within ten minutes of the redeem.
		assertTrue(info.countdownText.getText().toString(), info.countdownText.getText().toString().matches("29D 23:5\\d:\\d\\d"));
		click(info, R.id.btnBack);
		assertTrue(info.isFinishing());

		(firstExpires ? second : first).performClick();
		shown = texts(((VoucherInfoActivity) follow()).getWindow().getDecorView());
		assertTrue(shown, shown.contains("Shopping voucher Rp 50.000"));
	}

	@Test
	public void onlineVoucherShowsItsCodeFullScreen() throws Exception {
		wardUPMain main = signInWith("1003", "301");
		UseVoucherActivity use = (UseVoucherActivity) useVoucher(main);
		// The code shown, the barcode and the popup extras must all equal the voucher's couponId.
		String code = use.couponId;

		assertEquals(code, ((TextView) use.findViewById(R.id.txtVoucherCode)).getText().toString());
		click(use, R.id.imgBarcode);
		// peek leaves the intent queued so follow() below can still start the popup.
		Intent popup = shadowOf(app).peekNextStartedActivity();
		assertEquals("BarCode", popup.getStringExtra("codeType"));
		assertEquals(code, popup.getStringExtra("codeToGen"));
		assertTrue(follow() instanceof PopupQRBarCodeActivity);

		click(use, R.id.btnDone);
		// Done must close both the use screen and the details screen under it.
		assertTrue(use.isFinishing() && find(VoucherInfoActivity.class).isFinishing());
	}

	@Test
	public void outletVoucherClaimedWithCashierCodeReachesServer() throws Exception {
		wardUPMain main = signInWith("1001", "101");
		Store_dialog store = (Store_dialog) useVoucher(main);
		String code = store.couponId;

		// The confirmation shows the cashier code, and the coupon is already marked used in the
		// local database before any server call.
		VoucherClaimConfirmActivity confirm = (VoucherClaimConfirmActivity) claim(store, "12300013");
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("12300013"));
		assertTrue(claimedHere(code));

		// Android runs the service that the claim started
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ClaimService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(ClaimService.class, service).create().startCommand(0, 1);
		// Waits until the server reports the coupon with status 1, which proves the service's call
		// arrived.
		waitFor(() -> CardApi.fetchNotifications(token).contains("\"coupon_status\":\"1\""));
		// The server must have received the coupon number and the cashier code as the outlet used.
		assertEquals(code, server.lastParams("confirmCouponUse").get("CouponNumber"));
		assertEquals("12300013", server.lastParams("confirmCouponUse").get("BranchUsed"));

		// "View vouchers" leaves no claim screen over the vouchers tab
		click(confirm, R.id.btnViewVoucher);
		// Both the confirmation and the store screen close, and the main screen shows tab 3.
		assertTrue(confirm.isFinishing() && store.isFinishing());
		assertEquals(3, main.tabHost.getCurrentTab());
	}

	@Test
	public void outletVoucherClaimedByScanningTheCode() throws Exception {
		wardUPMain main = signInWith("1001", "101");
		Store_dialog store = (Store_dialog) useVoucher(main);

		// Cashier 25's code is accepted the same way as cashier 1's.
		Activity confirm = scan(store, "12300259");
		assertTrue(confirm instanceof VoucherClaimConfirmActivity);
		assertEquals("12300259", confirm.getIntent().getStringExtra("cashier_code"));
		assertTrue(claimedHere(store.couponId));
	}

	@Test
	public void confirmToCashierWithFeedbackThenVoucherShowsUsed() throws Exception {
		wardUPMain main = signInWith("1001", "101");
		Store_dialog store = (Store_dialog) useVoucher(main);
		String code = store.couponId;
		VoucherClaimConfirmActivity confirm = (VoucherClaimConfirmActivity) claim(store, "12300013");

		click(confirm, R.id.btnDone);
		// The neutral button opens the feedback dialog held in confirm.loadingDialog.
		alert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		// An empty feedback text is refused with a toast and nothing is sent.
		confirm.loadingDialog.findViewById(R.id.btnSave).performClick();
		assertEquals("Please write your feedback before submit.", ShadowToast.getTextOfLatestToast());
		((TextView) confirm.loadingDialog.findViewById(R.id.edtContent)).setText("Quick service");
		confirm.loadingDialog.findViewById(R.id.btnSave).performClick();
		waitFor(() -> alertText().equals("Thank you for your feedback"));
		// The feedback goes out through fetchCardMethod, with the coupon code as merchantid and
		// the cashier code as method.
		assertEquals(code, server.lastParams("fetchCardMethod").get("merchantid"));
		assertEquals("12300013", server.lastParams("fetchCardMethod").get("method"));

		TabVoucherActivity tab = (TabVoucherActivity) main.getLocalActivityManager().getCurrentActivity();
		// The old adapter is kept so a reload can be seen as a new adapter instance.
		VoucherAdapter before = tab.voucherAdapter;
		click(confirm, R.id.btnDone);
		// The positive button closes the confirmation, store and details screens and makes the
		// vouchers tab reload.
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(confirm.isFinishing() && store.isFinishing() && find(VoucherInfoActivity.class).isFinishing());
		// the vouchers tab reloads and shows the voucher as used
		waitFor(() -> tab.voucherAdapter != before);
		assertTrue(claimedHere(code));
		View row = row(tab);
		// After the reload the first voucher has status 1, and its row cannot be tapped.
		assertEquals("1", tab.allVouchers.get(0).getStatus());
		assertFalse(row.isClickable());
	}

	@Test
	public void cashierCodeChecks() throws Exception {
		wardUPMain main = signInWith("1001", "101");
		Store_dialog store = (Store_dialog) useVoucher(main);

		// An empty code gives its own message before any code check runs.
		claim(store, "");
		assertEquals("Please enter the outlet code", alertText());
		// cashier 45 is not one of the outlet's; 12300014 has a wrong check digit, 1230001x a letter
		claim(store, "12300457");
		assertEquals("Incorrect outlet code", alertText());
		claim(store, "12300014");
		assertEquals("Incorrect outlet code", alertText());
		claim(store, "1230001x");
		assertEquals("Incorrect outlet code", alertText());
		assertFalse(claimedHere(store.couponId));

		// claimed, then back from the confirmation to claim it again
		Activity confirm = claim(store, "12300013");
		assertTrue(confirm instanceof VoucherClaimConfirmActivity);
		// The second claim waits for the first claim's polling thread to end, because that thread
		// shares the screen's database handle.
		waitFor(VouchersMessagesJobsTest::pollingDone);
		claim(store, "12300013");
		// A repeated claim of a used coupon is refused, and only one confirmation screen was ever
		// started.
		assertEquals("Invalid voucher", shadowOf(alert()).getTitle().toString());
		assertEquals("This voucher has already been used.", alertText());
		assertEquals(1, started.stream().filter(a -> a instanceof VoucherClaimConfirmActivity).count());
	}

	@Test
	public void voucherScannedAfterItExpiredIsRefused() throws Exception {
		wardUPMain main = signInWith("1001", "101");
		Store_dialog open = (Store_dialog) useVoucher(main);
		// the same screen for the voucher once its date has passed
		Store_dialog store = start(new Intent(open.getIntent()).putExtra("expire_date", "2014-01-01"));

		scan(store, "12300013");
		// The expiry check runs on the scanned result; OK then closes the store and details
		// screens, and nothing is recorded as claimed.
		assertEquals("Voucher has expired", alertText());
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(store.isFinishing() && find(VoucherInfoActivity.class).isFinishing());
		assertFalse(claimedHere(store.couponId));
	}

	@Test
	public void recycledVoucherRowsShowTheirOwnVoucher() throws Exception {
		wardUPMain main = signInWith("1001", "101");
		// A second redeem of the same offer gives the account two vouchers.
		assertTrue(CardApi.redeemCoupon(token, "1001", "", "101", "1", null, "model=robolectric").isSuccess());
		// a new voucher's row reused for one of status 5 (no tag, no tap), then for the new one again
		TabVoucherActivity tab = vouchersTab(main);
		waitFor(() -> tab.voucherAdapter.getCount() == 2);
		// The status is changed only in the tab's in-memory list, and the adapter reads it from
		// there.
		tab.allVouchers.get(1).setStatus("5");
		View row = row(tab);
		// Passing row as convertView makes the adapter reuse it for the status 5 voucher, which
		// leaves it not clickable.
		tab.voucherAdapter.getView(1, row, tab.voucherListView);
		assertFalse(row.isClickable());
		// Reused again for position 0, the row must get its type icon back, so no state from the
		// status 5 voucher carries over.
		tab.voucherAdapter.getView(0, row, tab.voucherListView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.imgVoucherType).getVisibility());

		// the same on the merchant's vouchers tab, where the status 5 voucher also has no expiry line
		MerchantTabVoucher merchant = start(new Intent(app, MerchantTabVoucher.class)
				.putExtra("token", token).putExtra("ID", "1001").putExtra("MemberID", "").putExtra("colorCard", "336699"));
		waitFor(() -> merchant.voucherAdapter.getCount() == 2);
		merchant.vouchers.get(1).setStatus("5");
		// A "no_claim" timestamp together with status 5 makes the adapter leave out the expiry
		// line.
		merchant.vouchers.get(1).setTimestamp("no_claim");
		ListView list = (ListView) merchant.findViewById(R.id.vouchersListView);
		row = merchant.voucherAdapter.getView(0, null, list);
		merchant.voucherAdapter.getView(1, row, list);
		assertFalse(row.isClickable());
		merchant.voucherAdapter.getView(0, row, list);
		// Reused for position 0, the row must show "Exp : " and the type icon again.
		assertTrue(texts(row), texts(row).contains("Exp : ") && row.findViewById(R.id.imgVoucherType).getVisibility() == View.VISIBLE);
	}

	@Test
	public void inboxListsMessagesAndReloadsOnPush() throws Exception {
		wardUPMain main = signInWith(null, null);
		main.tabHost.setCurrentTab(2);
		TabMessageActivity tab = (TabMessageActivity) main.getLocalActivityManager().getCurrentActivity();
		// A new account with no cards still gets one message, fetched with merchantid "ALL".
		waitFor(() -> tab.messageAdapter.getCount() == 1);
		assertEquals("ALL", server.lastParams("fetchMerchantMessages").get("merchantid"));
		assertEquals(token, server.lastParams("fetchMerchantMessages").get("token"));

		// a new card brings its merchant's messages; the push receiver tells the app
		CardApi.fetchCardMethodWithPin(token, "", "1001", "1", "");
		// This event stands in for the push receiver's broadcast; the open inbox reloads on it.
		EventBus.getInstance().dispatch("Received message", "");
		waitFor(() -> tab.messageAdapter.getCount() == 2);
		String shown = texts(tab.messageAdapter.getView(1, null, null));
		assertTrue(shown, shown.contains("Kopi Pagi") && shown.contains("Double points this week"));
		// The reloaded list is also saved in preferences, where both messages parse back.
		assertEquals(2, CardApi.parseMessages(AppPrefs.getMessageList(app)).size());

		// a merchant's messages screen, once closed, no longer reloads on a push
		ActivityController<MerchantTabMessages> merchant = Robolectric.buildActivity(MerchantTabMessages.class, new Intent(app, MerchantTabMessages.class)
				.putExtra("token", token).putExtra("ID", "1001").putExtra("colorCard", "336699")).setup();
		waitFor(() -> merchant.get().adapter.getCount() == 1);
		merchant.pause().stop().destroy();
		// After destroy, a push must not set isRefresh, because the screen has stopped listening.
		EventBus.getInstance().dispatch("Received message", "");
		assertFalse(merchant.get().isRefresh);
	}

	@Test
	public void messageOpensInFull() throws Exception {
		wardUPMain main = signInWith(null, null);
		main.tabHost.setCurrentTab(2);
		TabMessageActivity tab = (TabMessageActivity) main.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> tab.messageAdapter.getCount() == 1);

		// Tapping the row opens MessageInfo with the merchant, subject and date.
		tab.messageAdapter.getView(0, null, null).performClick();
		MessageInfo info = (MessageInfo) follow();
		String shown = texts(info.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Welcome") && shown.contains("01-May 09:00"));
		// the page's white text and the header texts stand on a dark background
		double background = Color.luminance(((ColorDrawable) info.findViewById(R.id.message_info).getBackground()).getColor());
		for (int id : new int[] { R.id.txtMsgMerchantName, R.id.txtMessageSubject, R.id.txtMsgDate }) {
			assertTrue(Color.luminance(((TextView) info.findViewById(id)).getCurrentTextColor()) - background > 0.4);
		}
		assertTrue(1 - background > 0.4);
	}
}
