/*
 * Drives a card's merchant screen from start to finish. Each test signs up a fresh account on the
 * shared server, adds a merchant's card through CardApi, signs in through the UI and taps the card
 * to open MerchantMain. Tabs are reached through tab(), whose activities come from the shadowed
 * group manager. Screens the app asks for are started with next(), which waits for the intent
 * because data arrives from background work. Assertions check both the screens and the server,
 * read back through CardApi with the token the app stored at sign-in.
 */
package com.fennero.alacards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.NearbyBranch;
import com.facebook.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;


/** Jobs M1-M17 and P1-P2: a card's merchant screen, opened from a card in the wallet. */
public class MerchantJobsTest extends AppHarness {

	/**
	 * Set by walletWith: the fresh account's address, and the token the app saved at sign-in,
	 * which memberId and the server checks use.
	 */
	private String email;
	private String token;

	@Before
	public void freshState() throws Exception {
		// Each test begins with the don't-keep-activities setting off; only the warning test turns
		// it on.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
	}

	// ---- helpers

	/** Signs up, adds the merchant's card with the app's add-card call, signs in; returns the wallet tab. */
	private TabWalletActivity walletWith(String merchantId, String method, String cardId) throws Exception {
		email = newEmail();
		signUp(email, "secret1");
		// An API login gives the token needed to add the card before the UI sign-in; the token
		// comes back through getRegion.
		String loginToken = CardApi.login(email, "secret1", "", "robolectric", "robolectric", "", "1.5.7", "alaCards").getRegion();
		// Adds the card with the given method and card id; open() uses method 1 with no card id,
		// and the offline test uses 0 and LIB777.
		CardApi.fetchCardMethodWithPin(loginToken, cardId, merchantId, method, "");
		wardUPMain main = signIn(email, "secret1");
		// The token the app stored on signing in, used by later API checks.
		token = AppPrefs.getToken(app);
		// The shadowed group manager keeps the wallet tab's activity under its caption, which is
		// the tab's tag.
		TabWalletActivity wallet = (TabWalletActivity) main.getLocalActivityManager().getActivity(main.getString(R.string.captionWallet));
		// the list's adapter holds the cards (the load sets them from its background thread)
		waitFor(() -> wallet.cardAdapter.cards != null && wallet.cardAdapter.cards.size() > 0 && merchantId.equals(wallet.cardAdapter.cards.get(0).getNote()));
		return wallet;
	}

	/** Opens the card (the first in the wallet) by tapping it; returns the merchant screen. */
	private MerchantMain open(String merchantId) throws Exception {
		return open(merchantId, "1", "");
	}

	private MerchantMain open(String merchantId, String method, String cardId) throws Exception {
		TabWalletActivity wallet = walletWith(merchantId, method, cardId);
		// Tapping the adapter's own row view runs the same click handler the list would run.
		wallet.cardAdapter.getView(0, null, wallet.cardListView).performClick();
		idle();
		// Starts what the tap queued, which ends on MerchantMain.
		follow();
		return find(MerchantMain.class);
	}

	/** Shows the merchant screen's tab and returns its activity. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T tab(MerchantMain main, int index) {
		// Tabs go 0 card, 1 offers, 2 vouchers, 3 messages and 4 wallet; showing a tab makes
		// TabHost start its activity through the shadowed manager.
		main.tabHost.setCurrentTab(index);
		idle();
		// Looked up by the current tab's tag, the id its child was started under.
		return (T) main.getLocalActivityManager().getActivity(main.tabHost.getCurrentTabTag());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the app to ask for an activity of the class, then starts it. */
	private <T extends Activity> T next(Class<T> type) {
		waitFor(() -> {
			// Peeking leaves the intent queued; an intent for another class at the head keeps the
			// wait going until the 10 s timeout.
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
		});
		// Takes the same intent the wait saw at the head of the queue.
		return start(shadowOf(app).getNextStartedActivity());
	}

	/** The texts of the adapter's row. */
	private static String row(android.widget.Adapter adapter, int position, ListView list) {
		// A fresh row, built with no view to reuse.
		return texts(adapter.getView(position, null, list));
	}

	/** The offers tab, once its offers are listed. */
	private static MerchantTabRedeem offers(MerchantMain main) {
		MerchantTabRedeem offers = tab(main, 1);
		// Offers load in the background, so the tab is empty at first.
		waitFor(() -> offers.redeemAdapter.getCount() > 0);
		return offers;
	}

	/** Opens the offer of the row from the offers tab. */
	private MerchantRedeemInfoActivity offer(MerchantMain main, int position) {
		MerchantTabRedeem offers = offers(main);
		offers.redeemAdapter.getView(position, null, offers.redeemList).performClick();
		return next(MerchantRedeemInfoActivity.class);
	}

	/** Redeems the first offer (101, 50 points) through its details and the confirm screen; returns the popup. */
	private PopupRedeemSuccessActivity redeemFirstOffer(MerchantMain main) {
		MerchantRedeemInfoActivity info = offer(main, 0);
		click(info, R.id.btnRedeem);
		MerchantRedeemConfirmActivity confirm = next(MerchantRedeemConfirmActivity.class);
		click(confirm, R.id.btnYes);
		return next(PopupRedeemSuccessActivity.class);
	}

	private String memberId(String merchantId) throws Exception {
		// parseCard hands back the member id through getFax.
		return CardApi.parseCard(CardApi.fetchMerchantInfo(token, merchantId)).getFax();
	}

	// ---- M1, M2

	@Test
	public void walletTabClosesTheMerchantScreen() throws Exception {
		MerchantMain main = open("1001");
		// Clicks the tab widget itself rather than calling setCurrentTab, so the user's click path
		// runs.
		main.tabHost.getTabWidget().getChildAt(4).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void refreshReloadsTheCard() throws Exception {
		MerchantMain main = open("1001");
		MerchantTabCard card = tab(main, 0);
		assertEquals("100", text(card, R.id.PointLabel));
		// A snapshot of the last recorded request; the wait below ends once lastParams returns a
		// different object, which is taken as a new fetch.
		Object before = server.lastParams("fetchMerchantInfo");
		click(main, R.id.btnRefresh);
		// pointDescription is required too, so the wait also covers the reply being applied.
		waitFor(() -> server.lastParams("fetchMerchantInfo") != before && card.pointDescription != null);
		assertEquals("1 point for every Rp 1.000", card.pointDescription);
		assertEquals(card.memberCode, text(card, R.id.txtCardNumber));
		assertEquals("100", text(card, R.id.PointLabel));
	}

	// ---- M3, M4, M5

	@Test
	public void cardImageOpensTheFullScreenCard() throws Exception {
		MerchantTabCard card = tab(open("1001"), 0);
		click(card, R.id.imgBackground);
		PopupCardfFullScreenActivity full = next(PopupCardfFullScreenActivity.class);
		assertEquals(card.memberCode, text(full, R.id.txtCardNumber));
		assertEquals("Kopi Pagi", text(full, R.id.txtCardName));
	}

	@Test
	public void memberCodeShowsAsBarcodeOrQrAndLocks() throws Exception {
		MerchantTabCard card = tab(open("1001"), 0);
		click(card, R.id.btnShowBarcode);
		MemberInfoActivity member = next(MemberInfoActivity.class);
		assertEquals(card.memberCode, text(member, R.id.txtMemberID));
		assertEquals(View.VISIBLE, member.findViewById(R.id.imgBarcode).getVisibility());
		click(member, R.id.btnViewQR);
		assertEquals(View.VISIBLE, member.findViewById(R.id.imgQRcode).getVisibility());
		assertEquals(View.INVISIBLE, member.findViewById(R.id.imgBarcode).getVisibility());
		// While locked, back is ignored and the screen stays open; unlocking lets back finish it.
		click(member, R.id.btnLock);
		member.onBackPressed();
		assertFalse(member.isFinishing());
		click(member, R.id.btnLock);
		member.onBackPressed();
		assertTrue(member.isFinishing());
	}

	@Test
	public void activateButtonActivatesATemporaryCard() throws Exception {
		MerchantTabCard card = tab(open("1004"), 0);
		// Merchant 1004's card has no member code yet, so the activate button shows.
		assertEquals("", card.memberCode);
		assertEquals(View.VISIBLE, card.findViewById(R.id.btnActivate).getVisibility());
		click(card, R.id.btnActivate);
		PopupAddCardSuccessActivity added = next(PopupAddCardSuccessActivity.class);
		assertEquals(card.cardName, added.getIntent().getStringExtra("MerchantName"));
		// On the server, the activated card now has a mobile number.
		assertFalse(CardApi.parseCard(CardApi.fetchMerchantInfo(token, "1004")).getMobile().isEmpty());
	}

	// ---- M6, M7, M8

	@Test
	public void pointBoxShowsBalanceAndHistory() throws Exception {
		MerchantTabCard card = tab(open("1001"), 0);
		card.findViewById(R.id.llPoint).performClick();
		MerchantTabPoint points = next(MerchantTabPoint.class);
		// The history rows and the balance both load in the background.
		waitFor(() -> points.pointAdapter.getCount() > 0 && "100".equals(text(points, R.id.txtCurrentPoint)));
		assertTrue(row(points.pointAdapter, 0, (ListView) points.findViewById(R.id.lvPoint)).contains("Welcome points"));
		assertEquals(View.GONE, points.findViewById(R.id.btnAddPoint).getVisibility());
		points.onBackPressed();
		// Does the host's part on return: the card tab gets the points screen's result under
		// request code 101.
		deliverResult(card, 101, points);
		assertEquals("100", text(card, R.id.PointLabel));
	}

	@Test
	public void pointScreenAddsPointsOnTheSiteAndSharesTheReferral() throws Exception {
		// Merchant 10029 has an add-points site, unlike 1001, whose button is gone.
		MerchantTabCard card = tab(open("10029"), 0);
		card.findViewById(R.id.llPoint).performClick();
		MerchantTabPoint points = next(MerchantTabPoint.class);
		assertEquals("Add points", text(points, R.id.btnAddPoint));
		click(points, R.id.btnAddPoint);
		Intent site = shadowOf(app).getNextStartedActivity();
		// The site's address carries the session token.
		assertEquals("http://rewards.vkool.example?dt=" + token, site.getDataString());
		click(points, R.id.btnShareFriends);
		// The share goes through a chooser, so the actual share intent is the chooser's
		// EXTRA_INTENT.
		Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The referral address ends with this account's member id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://rewards.vkool.example/ref.php?dt=" + memberId("10029")));
	}

	// ---- M9, M10

	@Test
	public void bannerOpensThePromotion() throws Exception {
		MerchantTabCard card = tab(open("1001"), 0);
		click(card, R.id.ivAds);
		MerchantTabInfo info = next(MerchantTabInfo.class);
		assertEquals("Kopi Pagi", text(info, R.id.lblMerchantName));
		assertEquals("Coffee shop", text(info, R.id.lblMerchantDescShort));
	}

	@Test
	public void contactListsTheMerchantsChannelsAndCalls() throws Exception {
		MerchantTabCard card = tab(open("1001"), 0);
		click(card, R.id.btnContactUs);
		// The contact list opens as a dialog, not as an activity.
		Dialog support = ShadowDialog.getLatestDialog();
		ListView channels = (ListView) support.findViewById(R.id.lvSupport);
		assertEquals(2, channels.getAdapter().getCount());
		// Position 0 is the phone channel; placing the call also closes the dialog.
		channels.performItemClick(channels.getAdapter().getView(0, null, channels), 0, 0);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0211234567", call.getDataString());
		assertFalse(support.isShowing());
	}

	// ---- M11, M12

	@Test
	public void offersAreListedAgainstTheBalance() throws Exception {
		MerchantTabRedeem offers = offers(open("1001"));
		// Three offers: 101 costs 50, the second costs more than the 100-point balance, and the
		// third has its own site.
		assertEquals(3, offers.redeemAdapter.getCount());
		assertEquals("100", text(offers, R.id.txtCurrentPoint));
		View first = offers.redeemAdapter.getView(0, null, offers.redeemList);
		View second = offers.redeemAdapter.getView(1, null, offers.redeemList);
		// Points, title and the count left; the number is left open.
		assertTrue(texts(first).matches("50\nFree iced coffee\n \\(\\d+ left\\)\n"));
		// An offer within the 100-point balance keeps a black title, and one above the balance
		// turns gray.
		assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.txtTitle)).getCurrentTextColor());
		assertEquals(Color.GRAY, ((TextView) second.findViewById(R.id.txtTitle)).getCurrentTextColor());
		// the free offer's row, scrolled back to a priced offer, shows its points again
		View recycled = offers.redeemAdapter.getView(1, offers.redeemAdapter.getView(2, null, offers.redeemList), offers.redeemList);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.points).getVisibility());
	}

	@Test
	public void offerDetailsOpenWithTheRedeemButton() throws Exception {
		MerchantRedeemInfoActivity info = offer(open("1001"), 0);
		assertEquals("50", text(info, R.id.txtRedeemPoint));
		assertTrue(text(info, R.id.availability).matches("\\(\\d+ left\\)"));
		assertTrue(info.findViewById(R.id.btnRedeem).isEnabled());
		assertEquals("Redeem", text(info, R.id.btnRedeem));
		// the page's reply, an entry and then one with two pairs, goes on to the confirm screen
		shadowOf(info.webView).getWebChromeClient().onJsAlert(info.webView, "", "{\"code\":\"1\",\"data\":[{\"cup\":\"own\"},{\"size\":\"L\",\"ice\":\"no\"}]}",
			new android.webkit.JsResult(result -> { }));
		// Each entry's pairs are written as key=value, and all of them are joined with & in the
		// order they arrive.
		assertEquals("cup=own&size=L&ice=no", shadowOf(app).getNextStartedActivity().getStringExtra("scriptResult"));
	}

	@Test
	public void offerWithASiteOpensTheSiteWithTheRedemption() throws Exception {
		MerchantRedeemInfoActivity info = offer(open("1001"), 2);
		click(info, R.id.btnRedeem);
		String url = shadowOf(app).getNextStartedActivity().getDataString();
		// The query starts with token, merchant, member, redemption 103 and quantity 1; only this
		// prefix is fixed, and more parameters may follow.
		assertTrue(url, url.startsWith("http://kopipagi.example/club?token=" + token + "&merchant_id=1001&member_id=" + memberId("1001") + "&redemption_id=103&qty=1&"));
	}

	@Test
	public void offerAboveTheBalanceShowsOnlyItsMessage() throws Exception {
		MerchantTabRedeem offers = offers(open("1001"));
		offers.redeemAdapter.getView(1, null, offers.redeemList).performClick();
		PopUpActivity popup = next(PopUpActivity.class);
		// With 100 points, the message gives the gap to the offer's price, 400 points.
		assertEquals("You need 400 more points", text(popup, R.id.txtResult));
	}

	@Test
	public void offerTapWithDontKeepActivitiesOnWarnsAndOpensDeveloperSettings() throws Exception {
		MerchantTabRedeem offers = offers(open("1001"));
		// Turned on after the offers are listed, so the check happens on the tap itself.
		Settings.System.putInt(app.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1);
		offers.redeemAdapter.getView(0, null, offers.redeemList).performClick();
		PopUpSettingWarning warning = next(PopUpSettingWarning.class);
		click(warning, R.id.btnYes);
		// Yes sends the user to developer settings and closes the warning.
		assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(warning.isFinishing());
	}

	// ---- M13, M14

	@Test
	public void redeemingLowersTheBalanceAndMakesAVoucher() throws Exception {
		MerchantMain main = open("1001");
		PopupRedeemSuccessActivity done = redeemFirstOffer(main);
		assertEquals(app.getString(R.string.redeem_success), text(done, R.id.txtResult));
		assertEquals("Free iced coffee", done.getIntent().getStringExtra("VoucherDesc"));
		// Both screens on the redeem path close once the redemption succeeds.
		assertTrue(find(MerchantRedeemConfirmActivity.class).isFinishing());
		assertTrue(find(MerchantRedeemInfoActivity.class).isFinishing());
		String member = memberId("1001");
		// 100 points less the offer's 50 leaves 50 on the server.
		assertTrue(CardApi.fetchMemberPoints(token, "1001", member).contains("\"current_balance\":\"50\""));
		assertTrue(CardApi.fetchMemberCardStatus(token, member, "1001").contains("Free iced coffee"));
	}

	@Test
	public void redeemRefusedByTheServerShowsItsMessage() throws Exception {
		MerchantMain main = open("1001");
		MerchantRedeemInfoActivity info = offer(main, 0);
		String member = memberId("1001");
		// Two redemptions of offer 101 at 50 points each take the 100-point balance to 0 without
		// the app knowing, so the app's own redemption is refused.
		CardApi.redeemCoupon(token, "1001", member, "101", "1", null, "");
		CardApi.redeemCoupon(token, "1001", member, "101", "1", null, "");
		click(info, R.id.btnRedeem);
		MerchantRedeemConfirmActivity confirm = next(MerchantRedeemConfirmActivity.class);
		click(confirm, R.id.btnYes);
		PopUpActivity popup = next(PopUpActivity.class);
		assertEquals("Insufficient points", text(popup, R.id.txtResult));
		// The confirm screen stays open after a refusal.
		assertFalse(confirm.isFinishing());
	}

	@Test
	public void redeemedPopupPostsOnceAndClosesOnlyToViewTheVoucher() throws Exception {
		// This property and the sign-in type saved below make the redeeming user a Facebook user;
		// startHost clears the property for the next test.
		System.setProperty("facebook.user.id", "42");
		MerchantMain main = open("1001");
		AppPrefs.saveSigninType(app, "facebook");
		PopupRedeemSuccessActivity done = redeemFirstOffer(main);
		// Posts are counted beforehand, so only this test's post is measured.
		int posts = Request.getFeed().size();
		click(done, R.id.btnPostFb);
		waitFor(() -> app.getString(R.string.fb_post_success).equals(ShadowToast.getTextOfLatestToast()));
		// A second tap must not post again.
		click(done, R.id.btnPostFb);
		assertEquals(posts + 1, Request.getFeed().size());
		assertTrue(Request.getFeed().get(posts).getString("message").contains("Free iced coffee"));
		// Back is ignored; only the view-voucher button closes the popup and selects the vouchers
		// tab.
		done.onBackPressed();
		assertFalse(done.isFinishing());
		click(done, R.id.btnViewVoucher);
		assertTrue(done.isFinishing());
		assertEquals(2, main.tabHost.getCurrentTab());
	}

	// ---- M15, M17

	@Test
	public void vouchersTabListsTheRedeemedVoucher() throws Exception {
		MerchantMain main = open("1001");
		redeemFirstOffer(main);
		MerchantTabVoucher vouchers = tab(main, 2);
		// The count label and the list load in the background; one redemption gives one voucher.
		waitFor(() -> vouchers.voucherAdapter.getCount() == 1 && "1".equals(text(vouchers, R.id.txtVoucherNumber)));
		assertTrue(row(vouchers.voucherAdapter, 0, (ListView) vouchers.findViewById(R.id.vouchersListView)).contains("Free iced coffee"));
	}

	@Test
	public void tappingANewVoucherOpensIt() throws Exception {
		MerchantMain main = open("1001");
		redeemFirstOffer(main);
		MerchantTabVoucher vouchers = tab(main, 2);
		waitFor(() -> vouchers.voucherAdapter.getCount() == 1);
		vouchers.voucherAdapter.getView(0, null, (ListView) vouchers.findViewById(R.id.vouchersListView)).performClick();
		VoucherInfoActivity voucher = next(VoucherInfoActivity.class);
		// The voucher screen is told it was opened from the merchant tab.
		assertEquals("merchanttab", voucher.getIntent().getStringExtra("from"));
		assertEquals("Free iced coffee", text(voucher, R.id.txtVoucherDescription));
		assertEquals("claim_outlet", voucher.voucherType);
	}

	@Test
	public void messagesTabListsTheMerchantsMessages() throws Exception {
		MerchantTabMessages messages = tab(open("1001"), 3);
		// The message count and the list load in the background.
		waitFor(() -> messages.adapter.getCount() == 1 && "1".equals(text(messages, R.id.txtMessage)));
		assertTrue(row(messages.adapter, 0, messages.messagesListView).contains("Double points this week"));
	}

	// ---- error paths: an offline merchant

	@Test
	public void offlineMerchantLoadsNoPointsOffersOrVouchers() throws Exception {
		// Method 0 with card id LIB777 adds an offline merchant's card.
		MerchantMain main = open("9001", "0", "LIB777");
		// A snapshot of the last detail request; the same object at the end shows that no tab
		// asked for details again.
		Object offersAsked = server.lastParams("fetchMerchantDetail");
		MerchantTabRedeem offers = tab(main, 1);
		// Each tab shows the offline text as its empty view instead of loading.
		assertEquals(app.getString(R.string.offline_merchant), text(offers, android.R.id.empty));
		MerchantTabVoucher vouchers = tab(main, 2);
		assertEquals(app.getString(R.string.offline_merchant), text(vouchers, android.R.id.empty));
		MerchantTabCard card = tab(main, 0);
		card.findViewById(R.id.llHistory).performClick();
		MerchantTabPoint points = next(MerchantTabPoint.class);
		// No balance is shown, only a dash.
		assertEquals("-", text(points, R.id.txtCurrentPoint));
		assertEquals(app.getString(R.string.offline_merchant), text(points, android.R.id.empty));
		assertTrue(offersAsked == server.lastParams("fetchMerchantDetail"));
	}

	// ---- P1, P2

	/** Opens the store list of the card with the device at the given position. */
	private MapListActivity storesNear(double latitude, double longitude) throws Exception {
		MerchantTabCard card = tab(open("1001"), 0);
		// Granted before the tap, so the store list can ask for the location at once.
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		click(card, R.id.imgStore);
		MapListActivity stores = next(MapListActivity.class);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(System.currentTimeMillis());
		// The position arrives after the list has opened; the list then sorts and counts its three
		// stores.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		waitFor(() -> stores.storeAdapter.count == 3 && "3".equals(text(stores, R.id.txtStoreNumber)));
		return stores;
	}

	@Test
	public void storesAreListedNearestFirst() throws Exception {
		MapListActivity stores = storesNear(-6.2600, 106.8130);
		ListView list = (ListView) stores.findViewById(R.id.lvStore);
		// The nearest store comes first, with its distance in km to two decimals.
		assertEquals("Kopi Pagi Kemang\nJl. Kemang Raya 10, Jakarta\n0.08 km.\n", row(stores.storeAdapter, 0, list));
		// Position 2 is the farthest store.
		assertTrue(row(stores.storeAdapter, 2, list).startsWith("Kopi Pagi Bandung"));
	}

	@Test
	public void storeListShowsTheCardImageFromItsFirstLayout() throws Exception {
		MapListActivity stores = storesNear(-6.2600, 106.8130);
		View img = stores.findViewById(R.id.imgCardSmall);
		// After the first layout, the image has the size its layout params ask for.
		assertEquals(img.getLayoutParams().width, img.getWidth());
		assertEquals(img.getLayoutParams().height, img.getHeight());
		// measuring again adds no more pre-draw listeners
		Object listeners = ReflectionHelpers.getField(img.getViewTreeObserver(), "mOnPreDrawListeners");
		int before = ReflectionHelpers.callInstanceMethod(listeners, "size");
		for (int i = 0; i < 3; i++) {
			// forceLayout makes each measure run onMeasure again instead of reusing the cached
			// size.
			img.forceLayout();
			img.measure(View.MeasureSpec.makeMeasureSpec(img.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(img.getHeight(), View.MeasureSpec.EXACTLY));
		}
		assertEquals(before, (int) ReflectionHelpers.callInstanceMethod(listeners, "size"));
	}

	@Test
	public void branchFilePointsWithoutAltitudeAreRead() throws Exception {
		File kml = File.createTempFile("branches", ".kml");
		kml.deleteOnExit();
		// KML gives coordinates as longitude, latitude and an optional altitude; A has no altitude
		// and B has one.
		Files.write(kml.toPath(), ("<kml><Document>"
				+ "<Placemark><name>A</name><description>a</description><Point><coordinates>106.8227,-6.2146</coordinates></Point></Placemark>"
				+ "<Placemark><name>B</name><description>b</description><Point><coordinates>106.8133,-6.2607,0</coordinates></Point></Placemark>"
				+ "</Document></kml>").getBytes(StandardCharsets.UTF_8));
		ArrayList<NearbyBranch> branches = CardApi.parseKmlPlacemarks(kml.toURI().toString());
		assertEquals(2, branches.size());
		// With delta 0, the first point's values must come back exactly, and the latitude comes
		// from the second number.
		assertEquals(-6.2146, branches.get(0).getLatitude(), 0);
		assertEquals(106.8227, branches.get(0).getLongitude(), 0);
	}

	@Test
	public void mapShowsTheStoresAndGivesDirections() throws Exception {
		MapListActivity stores = storesNear(-6.2600, 106.8130);
		click(stores, R.id.ViewMapButton);
		ViewMapActivity map = next(ViewMapActivity.class);
		ViewGroup markers = (ViewGroup) map.getFragmentManager().findFragmentById(R.id.the_map).getView();
		// The map fragment's view holds one child per marker; the wait is for four.
		waitFor(() -> markers.getChildCount() == 4);
		assertEquals(11f, map.map.getCameraPosition().zoom, 0f);
		for (int i = 0; i < markers.getChildCount(); i++) {
			// Titles carry a navigate hint, so startsWith matches the Sudirman store's marker.
			if (((TextView) markers.getChildAt(i)).getText().toString().startsWith("Kopi Pagi Sudirman(click to navigate)")) {
				markers.getChildAt(i).performClick();
			}
		}
		// The directions address carries the store's latitude, then its longitude.
		assertEquals("http://maps.google.com/maps?daddr=-6.2146,106.8227", shadowOf(app).getNextStartedActivity().getDataString());
	}
}
