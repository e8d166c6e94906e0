/*
 * Exercises the main screen's tabs, the wallet and the settings tab end to end under Robolectric.
 * Accounts are made and filled with cards through CardApi, then the harness signs in and wallet()
 * waits until the wallet shows cards or its empty-wallet caution. wallet() sets the main field,
 * which showTab and settings() need, so every test calls it first. Connectivity is switched
 * through the ConnectivityManager shadow, and the server is made unreachable by pointing the
 * alacards.server property at port 1. Dialogs and started activities come from background work, so
 * tests wait for them with waitFor before asserting.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.data.CardDetails;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import android.support.v4.app.a;

/** Jobs W1-W4 and E1-E10: the main screen, the wallet and the settings tab. */
public class WalletSettingsJobsTest extends AppHarness {

	/**
	 * One password for every account, used by sign-up, login, sign-in and the stored-password
	 * checks.
	 */
	private static final String PW = "secret1";
	/**
	 * The signed-in main screen, set by wallet(); it is null until then, and showTab dereferences
	 * it.
	 */
	private wardUPMain main;

	// ---- helpers

	/** A new account holding the cards of these merchants, added with the app's add-card call. */
	private static String account(String... merchants) throws Exception {
		// A fresh address for each account, so tests never share cards.
		String email = newEmail();
		signUp(email, PW);
		addCards(email, merchants);
		return email;
	}

	private static void addCards(String email, String... merchants) throws Exception {
		// Logs in directly through the API; the session token is what the login result's
		// getRegion() returns.
		String token = CardApi.login(email, PW, "", "robolectric", "robolectric", "", "1.5.7", "alaCards").getRegion();
		for (String m : merchants) {
			// Each merchant's card is added without a pin, the same way the app's add-card call
			// does it.
			CardApi.fetchCardMethod(token, "", m, "1");
		}
	}

	/** Signs in; returns the wallet once its cards (or its empty-wallet caution) are shown. */
	private TabWalletActivity wallet(String email, boolean hasCards) throws Exception {
		main = signIn(email, PW);
		TabWalletActivity w = (TabWalletActivity) showTab(0);
		if (hasCards) {
			// The wallet list is padded to four slots: one real card gives cards.size() == 4 with
			// blank slots after it, so the wait ends once the list is built.
			waitFor(() -> w.cardAdapter.cards != null && w.cardAdapter.cards.size() >= 4);
		} else {
			// An account with no cards shows the caution view instead.
			waitFor(() -> w.findViewById(R.id.cautionDialog).getVisibility() == View.VISIBLE);
		}
		return w;
	}

	/**
	 * Listed in tab index order; the strings are the tab tags that showTab uses to find each tab's
	 * activity.
	 */
	private static final int[] TABS = {R.string.captionWallet, R.string.captionAddCard, R.string.captionMessage,
			R.string.captionVoucher, R.string.captionSettings};

	/** Shows a main tab; returns its activity. */
	private Activity showTab(int index) {
		main.tabHost.setCurrentTab(index);
		// Runs the main looper so the tab's activity is created before it is looked up.
		idle();
		return main.getLocalActivityManager().getActivity(main.getString(TABS[index]));
	}

	private TabSettingsActivity settings() throws Exception {
		return (TabSettingsActivity) showTab(4);
	}

	private void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (up) {
			// Online needs both the default network flag and a connected Wi-Fi NetworkInfo.
			shadowOf(cm).setDefaultNetworkActive(true);
			shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
					android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		} else {
			// No active NetworkInfo is what the app reads as offline.
			shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	private AlertDialog alertWith(String text) {
		// Polls until the newest dialog is showing and its message contains the text, since alerts
		// come from background work.
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(text);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private <T extends Activity> T open(Class<T> type) {
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// nextStarted takes the queued intent of that type; the assert message names the screen
		// that failed to start.
		Intent intent = nextStarted(type);
		assertNotNull(type.getSimpleName() + " started", intent);
		return start(intent);
	}

	private static String popupText(Intent popup) {
		// Popups carry their message in the "text_display" extra.
		return popup.getStringExtra("text_display");
	}

	// ---- W1-W4

	@Test
	public void mainScreenSwitchesTabsRefreshesAndGoesOffline() throws Exception {
		String email = account();
		// A new account with no cards, so the wallet starts with the caution shown.
		TabWalletActivity wallet = wallet(email, false);
		View refresh = main.findViewById(R.id.btnRefresh), offline = main.findViewById(R.id.btnOffline);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		assertEquals(View.INVISIBLE, offline.getVisibility());

		// A card added elsewhere shows after a refresh of the wallet tab.
		addCards(email, "1001");
		// The card added through the API appears only after a refresh, as the first slot, and the
		// caution then hides.
		refresh.performClick();
		waitFor(() -> wallet.cards.size() == 4 && "1001".equals(wallet.cards.get(0).getNote()));
		waitFor(() -> wallet.findViewById(R.id.cautionDialog).getVisibility() == View.INVISIBLE);

		settings();
		// The settings tab hides both the refresh and back buttons.
		assertEquals(View.INVISIBLE, refresh.getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btnBack).getVisibility());

		// Offline: the tab change re-checks the network and swaps refresh for the offline button.
		network(false);
		// Changing tabs re-checks the network, which swaps the refresh button for the offline
		// button.
		showTab(0);
		assertEquals(View.VISIBLE, offline.getVisibility());
		assertEquals(View.INVISIBLE, refresh.getVisibility());
		// A refresh tap less than 3 s after the last one is ignored; after that, it says offline.
		refresh.performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		waitFor(() -> main.refreshTimer == null);
		refresh.performClick();
		assertEquals("Please check your Internet connection", ShadowToast.getTextOfLatestToast());

		network(true);
		// Tapping offline re-checks the network; with it up again the refresh button comes back.
		offline.performClick();
		assertEquals(View.INVISIBLE, offline.getVisibility());
		assertEquals(View.VISIBLE, refresh.getVisibility());
	}

	@Test
	public void walletShowsEachCardWithItsPoints() throws Exception {
		String email = account("1001");
		// A card the member enters with their own details, "Gym", becomes the wallet's second
		// entry.
		CardApi.submitCardDetails(CardApi.login(email, PW, "", "robolectric", "robolectric", "", "1.5.7", "alaCards").getRegion(), "Gym", "G-77", "Ana", "", "");
		TabWalletActivity wallet = wallet(email, true);
		ListView list = (ListView) wallet.findViewById(R.id.cardView);
		assertEquals(4, wallet.cardAdapter.getCount());
		View row = wallet.cardAdapter.getView(0, null, list);
		// The merchant card shows its 100 points; the blank third slot hides the points field.
		assertEquals("100", ((TextView) row.findViewById(R.id.txtPoint)).getText().toString());
		View own = wallet.cardAdapter.getView(1, null, list);
		assertEquals("Gym", texts(own.findViewById(R.id.txtCardName)).trim());
		View blank = wallet.cardAdapter.getView(2, null, list);
		assertEquals(View.GONE, blank.findViewById(R.id.txtPoint).getVisibility());
		assertEquals(View.INVISIBLE, wallet.findViewById(R.id.cautionDialog).getVisibility());
		// The card list is cached in preferences as JSON with the merchant's id.
		assertTrue(AppPrefs.getCardList(app).contains("\"merchantid\":\"1001\""));
	}

	@Test
	public void walletWithARejectedTokenLogsOut() throws Exception {
		wallet(account(), false);
		// A token the server rejects makes the next refresh report an invalid token.
		AppPrefs.saveToken(app, "expired");
		main.findViewById(R.id.btnRefresh).performClick();
		AlertDialog dialog = alertWith("Invalid token. Please logout and login again.");
		// The dialog cannot be cancelled, so the only way on is its button, which logs out.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Logging out starts sign-in with the "is log out" flag, clears the token and closes the
		// main screen.
		assertTrue(nextStarted(SignIN.class).getBooleanExtra("is log out", false));
		assertEquals("", AppPrefs.getToken(app));
		assertTrue(main.isFinishing());
	}

	@Test
	public void walletOutOfReachKeepsItsCardsAndGoesOffline() throws Exception {
		TabWalletActivity wallet = wallet(account("1001"), true);
		// Port 1 on localhost refuses the connection, so the refresh fails with a network error.
		System.setProperty("alacards.server", "http://localhost:1");
		main.findViewById(R.id.btnRefresh).performClick();
		alertWith(app.getString(R.string.network_error));
		assertEquals("Network Error", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btnOffline).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btnRefresh).getVisibility());
		// The cards loaded before the failure stay in the list.
		assertEquals("1001", wallet.cards.get(0).getNote());
	}

	@Test
	public void tappingACardOpensItsMerchant() throws Exception {
		TabWalletActivity wallet = wallet(account("1001"), true);
		// Earlier starts are cleared so peek sees only the intent from this tap.
		shadowOf(app).clearNextStartedActivities();
		wallet.cardAdapter.getView(0, null, (ListView) wallet.findViewById(R.id.cardView)).performClick();
		Intent merchant = shadowOf(app).peekNextStartedActivity();
		assertEquals(MerchantMain.class.getName(), merchant.getComponent().getClassName());
		assertEquals("100", merchant.getStringExtra("Point"));
		assertEquals("Kopi Pagi", merchant.getStringExtra("CardName"));
		assertEquals("1001", merchant.getStringExtra("ID"));
		// Opening a card also stores its points in the BalanceState singleton.
		assertEquals("100", BalanceState.getInstance().getCurrentBalance());
		// The blank slots open nothing.
		shadowOf(app).clearNextStartedActivities();
		wallet.cardAdapter.getView(2, null, (ListView) wallet.findViewById(R.id.cardView)).performClick();
		// A blank slot starts nothing.
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void backLeavesTheAppFromTheWalletOnly() throws Exception {
		TabWalletActivity wallet = wallet(account(), false);
		// Back on the settings tab returns to the wallet tab instead of leaving.
		settings().onBackPressed();
		assertEquals(0, main.tabHost.getCurrentTab());

		wallet.onBackPressed();
		// Back on the wallet asks first; No closes only the question, and Yes sets result code 10
		// and closes the main screen.
		LeaveConfirmActivity leave = open(LeaveConfirmActivity.class);
		click(leave, R.id.btnNo);
		assertTrue(leave.isFinishing());
		assertFalse(main.isFinishing());

		wallet.onBackPressed();
		leave = open(LeaveConfirmActivity.class);
		click(leave, R.id.btnYes);
		assertEquals(10, shadowOf(leave).getResultCode());
		assertTrue(main.isFinishing());
	}

	// ---- E1-E10

	private EditUserInfoActivity editProfile(TabSettingsActivity settings) {
		click(settings, R.id.btnEditInfo);
		return open(EditUserInfoActivity.class);
	}

	private void save(EditUserInfoActivity edit) {
		// The edit screen's timer must have ended before Save is tapped.
		waitFor(() -> edit.timer == null);
		click(edit, R.id.btnSave);
	}

	@Test
	public void editProfileAndPassword() throws Exception {
		String email = account();
		wallet(email, false);
		EditUserInfoActivity edit = editProfile(settings());
		// The form is prefilled with the account's first name and email.
		assertEquals("Ana", ((EditText) edit.findViewById(R.id.txtFname)).getText().toString());
		assertEquals(email, ((TextView) edit.findViewById(R.id.txtEmail)).getText().toString());
		type(edit, R.id.txtFname, "Budi");
		type(edit, R.id.txtOldPassword, PW);
		type(edit, R.id.txtPassword, "secret2");
		type(edit, R.id.txtPasswordConfirm, "secret2");
		save(edit);
		Activity popup = open(PopUpActivity.class);
		assertEquals(app.getString(R.string.edit_user_info_success), popupText(popup.getIntent()));
		assertEquals("Budi", server.user(email).get("firstname"));
		// The stored password must equal a.c of the new one, the same value the harness account
		// was given for the old.
		assertEquals(a.c("secret2"), server.user(email).get("password"));
		// The member's full name in preferences is updated to begin with the new first name.
		assertTrue(AppPrefs.getMemberFullname(app).startsWith("Budi"));
		click(popup, R.id.btnOk);
		// The popup's result goes back to the edit screen under request code 1, and that closes
		// it.
		deliverResult(edit, 1, popup);
		assertTrue(edit.isFinishing());
	}

	@Test
	public void editProfileSavesANameWithAccents() throws Exception {
		wallet(account(), false);
		EditUserInfoActivity edit = editProfile(settings());
		type(edit, R.id.txtFname, "Jos\u00e9");
		save(edit);
		open(PopUpActivity.class);
		// Non-ASCII letters survive the round trip; "Tester" is the last name the harness signed
		// up with.
		assertEquals("Jos\u00e9 Tester", AppPrefs.getMemberFullname(app));
	}

	@Test
	public void editProfileRefusesBadInputAndReportsServerFailures() throws Exception {
		String email = account();
		wallet(email, false);
		EditUserInfoActivity edit = editProfile(settings());
		// The map is kept so an identity check can later show that no new update request was sent.
		java.util.Map<String, String> before = server.lastParams("updateMemberProfile");

		type(edit, R.id.txtFname, "");
		type(edit, R.id.txtPassword, "new1");
		type(edit, R.id.txtPasswordConfirm, "new2");
		save(edit);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.txtAlertFname).getVisibility());
		assertEquals(app.getString(R.string.mismatch_password),
				((TextView) edit.findViewById(R.id.txtAlertPasswordConfirm)).getText().toString());
		// The same map object means the invalid form never reached the server.
		assertTrue(before == server.lastParams("updateMemberProfile"));

		// A wrong old password: the server refuses and the form stays.
		type(edit, R.id.txtFname, "Ana");
		type(edit, R.id.txtOldPassword, "wrong");
		// New password and confirmation now match, so only the wrong old password is left to fail.
		type(edit, R.id.txtPasswordConfirm, "new1");
		save(edit);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(app.getString(R.string.edit_user_info_missmatch_password), popupText(nextStarted(PopUpActivity.class)));
		assertEquals(a.c(PW), server.user(email).get("password"));
		// The stored password is unchanged and the form stays open.
		assertFalse(edit.isFinishing());

		// A session the server no longer knows.
		AppPrefs.saveToken(app, "gone");
		type(edit, R.id.txtOldPassword, "");
		type(edit, R.id.txtPassword, "");
		type(edit, R.id.txtPasswordConfirm, "");
		save(edit);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(app.getString(R.string.edit_user_info_error), popupText(nextStarted(PopUpActivity.class)));

		// The server out of reach: the same error.
		System.setProperty("alacards.server", "http://localhost:1");
		save(edit);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(app.getString(R.string.edit_user_info_error), popupText(nextStarted(PopUpActivity.class)));
	}

	@Test
	public void deleteACard() throws Exception {
		String email = account("1001");
		wallet(email, true);
		click(settings(), R.id.btnDeleteCard);
		SettingDeleteCardActivity list = open(SettingDeleteCardActivity.class);
		// The card list loads in the background.
		waitFor(() -> list.cards != null);
		ListView rows = (ListView) list.findViewById(R.id.cardList);

		list.cardAdapter.getView(0, null, rows).performClick();
		DeleteCardConfirmActivity confirm = open(DeleteCardConfirmActivity.class);
		assertEquals("Are you sure you want to delete Kopi Pagi Card?",
				((TextView) confirm.findViewById(R.id.txtDeleteCardConfirm)).getText().toString());
		click(confirm, R.id.btnNo);
		assertTrue(confirm.isFinishing());
		// No keeps the card on the server.
		assertTrue(CardApi.fetchAccountInfo(AppPrefs.getToken(app)).contains("Kopi Pagi"));

		list.cardAdapter.getView(0, null, rows).performClick();
		DeleteCardConfirmActivity yes = open(DeleteCardConfirmActivity.class);
		click(yes, R.id.btnYes);
		waitFor(yes::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
		assertFalse(CardApi.fetchAccountInfo(AppPrefs.getToken(app)).contains("Kopi Pagi"));
		// The changed flag in BalanceState tells the wallet to reload its cards.
		assertTrue(BalanceState.getInstance().isChanged());
		// The list reloads; with no card left it says so and closes.
		deliverResult(list, 54, yes);
		waitFor(list::isFinishing);
		waitFor(() -> app.getString(R.string.no_card).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sortTheCards() throws Exception {
		String email = account("1001", "1003");
		wallet(email, true);
		click(settings(), R.id.btnSortCard);
		SortCardActivity sort = open(SortCardActivity.class);
		waitFor(() -> sort.cards != null && sort.cardAdapter.getCount() == 2);
		((DragSortListView) sort.findViewById(R.id.sortList)).moveItem(1, 0);
		click(sort, R.id.btnSendSort);
		waitFor(sort::isFinishing);
		ArrayList<CardDetails> cards = CardApi.parseCardList(CardApi.fetchAccountInfo(AppPrefs.getToken(app)));
		assertEquals("1003", cards.get(0).getNote());
		assertEquals("1001", cards.get(1).getNote());
		assertTrue(BalanceState.getInstance().isChanged());
	}

	@Test
	public void sendFeedback() throws Exception {
		wallet(account(), false);
		TabSettingsActivity settings = settings();
		click(settings, R.id.btnFeedback);
		Dialog dialog = settings.feedbackDialog;
		assertTrue(dialog.isShowing());
		((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
		dialog.findViewById(R.id.btnSave).performClick();
		assertEquals("Please write your feedback before submit.", ShadowToast.getTextOfLatestToast());

		((EditText) dialog.findViewById(R.id.edtContent)).setText("Great app");
		dialog.findViewById(R.id.btnSave).performClick();
		alertWith("Thank you for your feedback");
		assertFalse(dialog.isShowing());
		java.util.Map<String, String> sent = server.lastParams("submitFeedback");
		// The feedback request carries the session token, the rating as "4" and the text.
		assertEquals(AppPrefs.getToken(app), sent.get("token"));
		assertEquals("4", sent.get("rating"));
		assertEquals("Great app", sent.get("feedback"));
	}

	@Test
	public void logOutOnlyWhenOnline() throws Exception {
		wallet(account(), false);
		// A language is saved first so the test can check that logout keeps it.
		AppPrefs.saveLanguage(app, "EN");
		String token = AppPrefs.getToken(app);
		TabSettingsActivity settings = settings();

		// Offline, the confirmed logout shows a connection error popup and keeps the token.
		network(false);
		click(settings, R.id.btnLogout);
		alertWith(app.getString(R.string.logout_dialog_msg)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(app.getString(R.string.connection_error), popupText(nextStarted(PopUpActivity.class)));
		assertEquals(token, AppPrefs.getToken(app));

		network(true);
		click(settings, R.id.btnLogout);
		alertWith(app.getString(R.string.logout_dialog_msg)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(main::isFinishing);
		// Online, logout sends the old token to fetchSession, then opens sign-in with the log-out
		// flag.
		assertEquals(token, server.lastParams("fetchSession").get("token"));
		assertTrue(nextStarted(SignIN.class).getBooleanExtra("is log out", false));
		// The token is cleared while the language stays and the log status becomes 1.
		assertEquals("", AppPrefs.getToken(app));
		assertEquals("EN", AppPrefs.getLanguage(app));
		assertEquals(1, AppPrefs.getLogStatus(app));
	}

	@Test
	public void tutorialAboutAndTheAppsFacebookPage() throws Exception {
		wallet(account(), false);
		TabSettingsActivity settings = settings();
		shadowOf(app).clearNextStartedActivities();
		click(settings, R.id.btnTutorial);
		assertNotNull(nextStarted(TutorialActivity.class));

		click(settings, R.id.btnAboutUs);
		// Waits for the about alert by its contact line; the message must start with the version
		// caption.
		String about = String.valueOf(shadowOf(alertWith("Email: support@walletapp.example")).getMessage());
		assertTrue(about.startsWith(app.getString(R.string.version) + " "));

		click(settings, R.id.btnShare);
		// Share opens a view intent for the app's page.
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://facebook.com/walletapp", page.getDataString());
	}

	@Test
	public void switchTheLanguageFromTheMenu() throws Exception {
		wallet(account(), false);
		TabSettingsActivity settings = settings();
		click(settings, R.id.btnLanguage);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		// Item 1 of the language menu selects Indonesian, saved as "ID".
		shadowOf(menu).clickOnItem(1);
		idle();
		assertEquals("ID", AppPrefs.getLanguage(app));
		// The rebuild keeps the settings tab selected.
		assertEquals(4, main.tabHost.getCurrentTab());
		// the rebuilt settings tab speaks Indonesian
		click(main.getLocalActivityManager().getCurrentActivity(), R.id.btnLogout);
		// The rebuilt tab's logout question is asked in Indonesian.
		assertTrue(alertWith("Apakah Anda yakin ingin keluar?").isShowing());
	}
}
