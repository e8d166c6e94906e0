/*
 * Robolectric tests that sign up and sign in a fresh user and then drive the add-card screens with
 * clicks and typed text. They check the screens' texts, the parameters the test server last
 * received, the Parse push channels stored in preferences and the cards in the wallet. The helpers
 * build on each other: addCardTab waits for the categories, openCategory waits for the merchant
 * list, openMerchant taps a card and follows the activity it starts, popup waits for the "card
 * added" popup, and viewCard waits for the new card to appear in the wallet.
 */
package com.fennero.alacards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.CardDetails;
import com.facebook.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs A1-A12: the add-card tab and every way of adding a card. */
public class AddCardJobsTest extends AppHarness {

	// ---- helpers

	/** Opens the add-card tab of the main screen once its categories have loaded. */
	private TabAddCardActivity addCardTab(wardUPMain main) {
		// Tab 1 is the add-card tab; viewCard expects tab 0, the wallet.
		main.tabHost.setCurrentTab(1);
		idle();
		// The screen is looked up under "AddCard" in the group's local activity manager; the
		// lambda below captures it, so waitFor polls it until its categories have loaded.
		TabAddCardActivity tab = (TabAddCardActivity) TabAddCardActivityGroup.instance.getLocalActivityManager().getActivity("AddCard");
		waitFor(() -> tab.adapter.getCount() > 0);
		return tab;
	}

	private wardUPMain newUser() throws Exception {
		// Each test signs up with a new address, so accounts never collide across tests; the same
		// password is used to sign up and to sign in.
		String email = newEmail();
		signUp(email, "secret1");
		return signIn(email, "secret1");
	}

	/** Taps the category's button where the list shows it. */
	private void tapCategory(TabAddCardActivity tab, String name) {
		// name must be one of adapter.names; otherwise indexOf returns -1 and the row lookup below
		// fails.
		int i = Arrays.asList(tab.adapter.names).indexOf(name);
		ListView list = (ListView) tab.findViewById(R.id.cardCatView);
		// setSelection scrolls the row into the laid-out part of the list, and getChildAt counts
		// only visible children, so row 7 with first visible row 3 is child 4.
		list.setSelection(i);
		idle();
		View button = list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.imgCardCat);
		// Requiring the button to be shown and to have a real size keeps a click on a hidden or
		// unlaid view from passing.
		assertTrue(name, button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
		button.performClick();
		idle();
	}

	private AddCardShowCardListActivity openCategory(TabAddCardActivity tab, String name) {
		tapCategory(tab, name);
		AddCardShowCardListActivity list = (AddCardShowCardListActivity) TabAddCardActivityGroup.instance.getLocalActivityManager().getActivity("CardList");
		// The empty view reads please_wait until the fetch returns; any other text means the list
		// has loaded, with or without rows.
		waitFor(() -> !list.emptyView.getText().toString().equals(list.getString(R.string.please_wait)));
		return list;
	}

	private static List<String> merchants(AddCardShowCardListActivity list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.cardAdapter.getCount(); i++) {
			// Merchant names are read from getLastName of each card in the adapter.
			names.add(list.cardAdapter.cards.get(i).getLastName());
		}
		return names;
	}

	/** Taps the merchant's card in the category's list; returns the screen it opens. */
	private Activity openMerchant(TabAddCardActivity tab, String category, String merchant) {
		AddCardShowCardListActivity list = openCategory(tab, category);
		int i = merchants(list).indexOf(merchant);
		// A new row view is built with getView(i, null, parent), and the click goes to its
		// background, where the row's handler is bound.
		list.cardAdapter.getView(i, null, (ViewGroup) list.findViewById(R.id.cardListView)).findViewById(R.id.imgCardBackground).performClick();
		idle();
		return follow();
	}

	/** Waits for the "card added" popup. */
	private PopupAddCardSuccessActivity popup() {
		// A pending start in the shadow application means the popup has been requested; follow
		// starts it and find returns that instance.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		follow();
		return find(PopupAddCardSuccessActivity.class);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps "view card" and returns the merchant's card once the wallet shows it. */
	private CardDetails viewCard(wardUPMain main, PopupAddCardSuccessActivity popup, String merchantId) {
		click(popup, R.id.btnViewAddedCard);
		// "View card" switches the main screen to the wallet tab.
		assertEquals(0, main.tabHost.getCurrentTab());
		TabWalletActivity wallet = (TabWalletActivity) main.getLocalActivityManager().getActivity(main.tabHost.getCurrentTabTag());
		// A one-element array because the lambda can only capture effectively final locals.
		CardDetails[] found = new CardDetails[1];
		waitFor(() -> {
			// cards is null until the wallet has loaded and is treated as empty until then.
			for (CardDetails c : wallet.cards == null ? new ArrayList<CardDetails>() : wallet.cards) {
				// Cards are matched by getNote equal to the merchant id; if several match, the
				// last one wins.
				if (merchantId.equals(c.getNote())) {
					found[0] = c;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private void waitForPushChannel(String channel) {
		// The quotes around the channel stop a prefix match, so "merchant100" is not found inside
		// "merchant1001".
		waitFor(() -> app.getSharedPreferences("com.parse.push", 0).getString("state", "").contains("\"" + channel + "\""));
	}

	// ---- jobs

	@Test
	public void categoriesLoadIntoTheAddCardTab() throws Exception {
		TabAddCardActivity tab = addCardTab(newUser());
		// one title strip: the screens' own bars, and no window title above the tab's screens
		assertNull(tab.getWindow().getDecorView().getRootView().findViewById(android.R.id.title));
		// All eight categories, in the order the adapter shows them.
		assertEquals(Arrays.asList("Food & Beverage", "Shopping", "Electronics", "Entertainment", "Others", "All", "Own Card", "My Wish List"),
				Arrays.asList(tab.adapter.names));
		// The request carries the token stored at sign-in.
		assertEquals(AppPrefs.getToken(app), server.lastParams("loadCategories").get("token"));
	}

	@Test
	public void categoryListsItsMerchants() throws Exception {
		TabAddCardActivity tab = addCardTab(newUser());
		AddCardShowCardListActivity list = openCategory(tab, "Food & Beverage");
		assertEquals(Arrays.asList("Kopi Pagi"), merchants(list));
		// "Food & Beverage" is sent as category id "1".
		assertEquals("1", server.lastParams("fetchCategory").get("catid"));
	}

	@Test
	public void nameFilterNarrowsAndWidensTheList() throws Exception {
		AddCardShowCardListActivity list = openCategory(addCardTab(newUser()), "All");
		assertEquals(Arrays.asList("Kopi Pagi", "Mode Kita", "Gadget Hub", "Layar Lebar", "Klub Golf", "Salon Cantik", "City Library"), merchants(list));
		TextView search = (TextView) list.findViewById(R.id.edtSearchCard);
		search.setText("ko");
		// Matching is a case-insensitive prefix of the whole name: "ko" keeps "Kopi Pagi" only.
		waitFor(() -> merchants(list).equals(Arrays.asList("Kopi Pagi")));
		// a shorter prefix searches the whole list again
		search.setText("K");
		// "K" keeps "Kopi Pagi" and "Klub Golf" but not "Mode Kita", whose "K" starts its second
		// word.
		waitFor(() -> merchants(list).equals(Arrays.asList("Kopi Pagi", "Klub Golf")));
		search.setText("");
		// Clearing the text brings back all seven merchants.
		waitFor(() -> merchants(list).size() == 7);
	}

	@Test
	public void newMemberCardFromMerchantInfo() throws Exception {
		wardUPMain main = newUser();
		Activity info = openMerchant(addCardTab(main), "Food & Beverage", "Kopi Pagi");
		assertTrue(info instanceof AddCardMerchantInfoDialogActivity);
		// The merchant's name and its description appear as one text on two lines.
		assertTrue(texts(info.getWindow().getDecorView()).contains("Kopi Pagi\nCoffee shop"));
		click(info, R.id.ButtonAdd);
		PopupAddCardSuccessActivity popup = popup();
		assertEquals(app.getString(R.string.add_card_success), text(popup, R.id.txtResult));
		Map<String, String> sent = server.lastParams("fetchCardMethod");
		assertEquals("1001", sent.get("merchantid"));
		// Method "1" marks a new member, the same value that openMerchantStep passes for new
		// members.
		assertEquals("1", sent.get("method"));
		// The subscription made when the popup opened shows up in Parse's stored state.
		waitForPushChannel("merchant1001");
		// The wallet's card for merchant 1001 has account "100".
		assertEquals("100", viewCard(main, popup, "1001").getAccount());
	}

	@Test
	public void heldCardFromTheChoiceScreenAndTheInfoScreen() throws Exception {
		wardUPMain main = newUser();
		TabAddCardActivity tab = addCardTab(main);
		click(openMerchant(tab, "Entertainment", "Klub Golf"), R.id.ButtonAdd);
		// "Klub Golf" opens a choice between new and existing membership.
		AddCardDialogWithDynamicVariablesActivity choice = (AddCardDialogWithDynamicVariablesActivity) follow();
		click(choice, R.id.btnAddNewMember);
		// Adding as a new member here ends with the hold text, not the success text.
		assertEquals(app.getString(R.string.add_card_hold), text(popup(), R.id.txtResult));
		// The channel is subscribed even when the card is on hold.
		waitForPushChannel("merchant1005");

		// back to the categories, then from the info screen of a merchant that holds new cards
		click(main, R.id.btnBack);
		// From "Salon Cantik"'s info screen, a single tap ends on hold.
		click(openMerchant(tab, "Others", "Salon Cantik"), R.id.ButtonAdd);
		assertEquals(app.getString(R.string.add_card_hold), text(popup(), R.id.txtResult));
		waitForPushChannel("merchant1006");
	}

	@Test
	public void existingMemberCardWithCodeAndPin() throws Exception {
		wardUPMain main = newUser();
		click(openMerchant(addCardTab(main), "Shopping", "Mode Kita"), R.id.ButtonAdd);
		AddCardMemberedConfirmDialogActivity confirm = (AddCardMemberedConfirmDialogActivity) follow();
		// The label ends in ":" because a register method was sent with the merchant.
		assertEquals("Card PIN:", text(confirm, R.id.txtExistingPass));
		type(confirm, R.id.edtPinCode, "1234");
		type(confirm, R.id.edtPinCodeConfirm, "1234");
		click(confirm, R.id.btnMemberedConfirm);
		// An empty member code is refused first, even though both PINs match.
		assertEquals(app.getString(R.string.empty_membered), ShadowToast.getTextOfLatestToast());
		// The next tap is made only once the screen's timer is null again.
		waitFor(() -> confirm.timer == null);
		type(confirm, R.id.edtMemberCode, "5550001");
		type(confirm, R.id.edtPinCodeConfirm, "4321");
		click(confirm, R.id.btnMemberedConfirm);
		// The mismatch toast is pin_not_equal followed by the label without its colon.
		assertEquals(app.getString(R.string.pin_not_equal) + "Card PIN", ShadowToast.getTextOfLatestToast());
		waitFor(() -> confirm.timer == null);
		type(confirm, R.id.edtPinCodeConfirm, "1234");
		click(confirm, R.id.btnMemberedConfirm);
		PopupAddCardSuccessActivity popup = popup();
		assertEquals(app.getString(R.string.add_card_success), text(popup, R.id.txtResult));
		Map<String, String> sent = server.lastParams("fetchCardMethod");
		// The typed member code is sent as "cardid" and the PIN as "pincode".
		assertEquals("5550001", sent.get("cardid"));
		assertEquals("1234", sent.get("pincode"));
		waitForPushChannel("merchant1002");
		assertEquals("800", viewCard(main, popup, "1002").getAccount());
	}

	@Test
	public void cardThroughTheServersFormSteps() throws Exception {
		wardUPMain main = newUser();
		AddCardMerchantInfoDialogActivity info = (AddCardMerchantInfoDialogActivity) openMerchant(addCardTab(main), "Electronics", "Gadget Hub");
		click(info, R.id.ButtonAdd);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// "Gadget Hub" answers with form steps, so the add tap opens FormAddNewMember.
		FormAddNewMember form = (FormAddNewMember) follow();
		// Form fields are addressed by their position: view 0 is the name and view 1 the phone.
		type(form, 0, "Ana Tester");
		type(form, 1, "0812345678");
		click(form, R.id.btnOk);
		waitFor(form::isFinishing);
		// The form submits on its own once it has finished, before its result is delivered.
		assertEquals("Ana Tester", server.lastParams("fetchCardMethod").get("fullname"));
		// Request code 28 matches the one openMerchantStep starts forms with, so the info screen
		// handles the finished form as a step.
		deliverResult(info, 28, form);
		AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
		// The server's message for the next step appears in an alert; its positive button opens
		// step 2.
		assertEquals("Thank you. One more step to go.", shadowOf(next).getMessage().toString());
		next.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		FormAddNewMember step2 = (FormAddNewMember) follow();
		// The default "1990-01-01" is shown as day/month/year.
		assertEquals("01/01/1990", text(step2, 0));
		step2.findViewById(0).performClick();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months here count from 0, so 4 is May and the date is sent as "02/05/1991".
		picker.updateDate(1991, 4, 2);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Choosing spinner position 1 sends product "2".
		step2.selectSpinner.setSelection(1);
		idle();
		click(step2, R.id.btnOk);
		waitFor(step2::isFinishing);
		Map<String, String> sent = server.lastParams("fetchCardMethod");
		assertEquals("2", sent.get("step"));
		assertEquals("02/05/1991", sent.get("dob"));
		assertEquals("2", sent.get("product"));
		// Delivering the second result completes the card, which then appears in the wallet with
		// account "20".
		deliverResult(info, 28, step2);
		assertEquals("20", viewCard(main, popup(), "1003").getAccount());
	}

	@Test
	public void formStepsAfterARotationAndAReplyWithoutSteps() throws Exception {
		// a step with a date field, its picker open while the screen turns
		ActivityController<FormAddNewMember> form = Robolectric.buildActivity(FormAddNewMember.class, new Intent(app, FormAddNewMember.class)
				.putExtra("jArray", "[{\"type\":\"date\",\"title\":\"Date of birth\",\"input_name\":\"dob\",\"default_value\":\"1990-01-01\"}]")
				.putExtra("mToken", "").putExtra("newMemberCardId", "").putExtra("mStrID", "1003").putExtra("step", "2").putExtra("method", "1")).setup();
		// View id 0 is the only field, the date; tapping it opens the picker.
		form.get().findViewById(0).performClick();
		idle();
		// recreate stands for the rotation while the picker is open; the picker found afterwards
		// must still write into the new form.
		form.recreate();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1991, 4, 2);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The date chosen after the rotation reaches the recreated form's field.
		assertEquals("02/05/1991", text(form.get(), 0));

		// the steps are asked for after the session has ended: the reply has none
		newUser();
		// The token of the user just signed in is read back from AppPrefs.
		String token = AppPrefs.getToken(app);
		CardApi.fetchSession(token);
		// The extras are the ones the choice screen needs to offer a new membership for merchant
		// 1003.
		AddCardDialogWithDynamicVariablesActivity choice = start(new Intent(app, AddCardDialogWithDynamicVariablesActivity.class).putExtra("token", token)
				.putExtra("merchant_id", "1003").putExtra("merchant_name", "Gadget Hub").putExtra("merchant_logo", "")
				.putExtra("register_method", "new").putExtra("new_action", "yes").putExtra("exist_action", "no"));
		click(choice, R.id.btnAddNewMember);
		android.app.Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog must close even though the reply has no steps.
		waitFor(() -> !loading.isShowing());
		// The request still carried the stored token.
		assertEquals(token, server.lastParams("fetchMerchantMethod").get("token"));
	}

	@Test
	public void dummyCardByCode() throws Exception {
		wardUPMain main = newUser();
		AddDummyCardDialogActivity dummy = (AddDummyCardDialogActivity) openMerchant(addCardTab(main), "Others", "City Library");
		// The dummy-card screen shows the merchant's short description.
		assertEquals("Library card", text(dummy, R.id.lblMerchantDescShort));
		click(dummy, R.id.btnDummyConfirm);
		// An empty code is refused with the same toast used for existing members.
		assertEquals(app.getString(R.string.empty_membered), ShadowToast.getTextOfLatestToast());
		waitFor(() -> dummy.timer == null);
		type(dummy, R.id.edtDummyCode, "LIB-42");
		click(dummy, R.id.btnDummyConfirm);
		PopupAddCardSuccessActivity popup = popup();
		assertEquals("LIB-42", server.lastParams("fetchCardMethod").get("cardid"));
		// The wallet card's getPhone value holds the merchant name "City Library".
		assertEquals("City Library", viewCard(main, popup, "9001").getPhone());
	}

	@Test
	public void ownCardWithExpiryAndSinceDates() throws Exception {
		wardUPMain main = newUser();
		tapCategory(addCardTab(main), "Own Card");
		AddOwnCardDialogActivity own = (AddOwnCardDialogActivity) follow();
		type(own, R.id.edtMerchantName, "Gym");
		type(own, R.id.edtMemberCode, "G-77");
		type(own, R.id.edtMemberName, "Ana Tester");
		// no dates picked yet
		click(own, R.id.btnOwnCardConfirm);
		assertEquals(app.getString(R.string.empty_membered), ShadowToast.getTextOfLatestToast());
		// Months count from 0: 11 is December and 0 is January.
		pickDate(own, R.id.containerTxtDoe, 2030, 11, 31);
		pickDate(own, R.id.containerTxtDos, 2020, 0, 15);
		// The expiry date is shown as year-month-day.
		assertEquals("2030-12-31", text(own, R.id.txtDoe));
		waitFor(() -> own.timer == null);
		click(own, R.id.btnOwnCardConfirm);
		PopupAddCardSuccessActivity popup = popup();
		Map<String, String> sent = server.lastParams("submitCardDetails");
		assertEquals(Arrays.asList("Gym", "G-77", "Ana Tester", "2030-12-31", "2020-01-15"), Arrays.asList(sent.get("cardtitle"),
				sent.get("cardid"), sent.get("memberfullname"), sent.get("cardexpire"), sent.get("cardsince")));
		// Own cards appear in the wallet under note "9999", with the title from getPhone.
		assertEquals("Gym", viewCard(main, popup, "9999").getPhone());
	}

	private void pickDate(AddOwnCardDialogActivity own, int container, int year, int month, int day) {
		click(own, container);
		Activity picker = follow();
		// The screen that opened decides which picker id to set.
		int pickerId = picker instanceof DateOfExpireActivity ? R.id.doePicker : R.id.dosPicker;
		((DatePicker) picker.findViewById(pickerId)).updateDate(year, month, day);
		click(picker, R.id.btnDone);
		// Request code 0 returns the expiry date and 1 the "since" date.
		deliverResult(own, picker instanceof DateOfExpireActivity ? 0 : 1, picker);
	}

	@Test
	public void cardByCodeOnThePhotoScreen() throws Exception {
		newUser();
		AddCardWithPhotoActivity photo = start(new Intent(app, AddCardWithPhotoActivity.class).putExtra("token", AppPrefs.getToken(app))
				.putExtra("merchant_id", "9001").putExtra("merchant_name", "City Library").putExtra("image_logo", ""));
		click(photo, R.id.btnCardWithPhotoConfirm);
		assertEquals(app.getString(R.string.empty_membered), ShadowToast.getTextOfLatestToast());
		waitFor(() -> photo.timer == null);
		type(photo, R.id.edtCardWithPhotoCode, "LIB-7");
		// no reply from the server
		System.setProperty("alacards.server", "http://localhost:1");
		click(photo, R.id.btnCardWithPhotoConfirm);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// A failed connection shows add_card_fail, not an error from the server.
		assertEquals(app.getString(R.string.add_card_fail), text(follow(), R.id.txtResult));
		// The server address is restored so that the retry reaches it.
		System.setProperty("alacards.server", server.url());
		waitFor(() -> photo.timer == null);
		click(photo, R.id.btnCardWithPhotoConfirm);
		assertEquals(app.getString(R.string.add_card_success), text(popup(), R.id.txtResult));
		assertEquals("LIB-7", server.lastParams("fetchCardMethod").get("cardid"));
	}

	@Test
	public void addedPopupPostsToFacebookAndAddsMore() throws Exception {
		System.setProperty("facebook.user.id", "42");
		TabAddCardActivity tab = addCardTab(newUser());
		// Saved after sign-in so that openAddCardSuccess sees the "facebook" type and enables
		// posting.
		AppPrefs.saveSigninType(app, "facebook");
		click(openMerchant(tab, "Food & Beverage", "Kopi Pagi"), R.id.ButtonAdd);
		PopupAddCardSuccessActivity popup = popup();
		// The feed size is taken before posting, so the new post sits at index posts.
		int posts = Request.getFeed().size();
		click(popup, R.id.btnPostFb);
		waitFor(() -> Request.getFeed().size() == posts + 1);
		// The post names the merchant whose card was added.
		assertEquals("I just added my Kopi Pagi card to alaCards.", Request.getFeed().get(posts).getString("message"));
		waitFor(() -> app.getString(R.string.fb_post_success).equals(ShadowToast.getTextOfLatestToast()));
		click(popup, R.id.btnAddMoreCard);
		// "Add more" closes the popup.
		assertTrue(popup.isFinishing());
	}

	@Test
	public void wishListRequest() throws Exception {
		TabAddCardActivity tab = addCardTab(newUser());
		tapCategory(tab, "My Wish List");
		android.app.Dialog wish = ShadowDialog.getLatestDialog();
		// Saving with no text is refused with a toast, and the dialog stays open.
		wish.findViewById(R.id.btnSave).performClick();
		assertEquals("Please write your wish before submit.", ShadowToast.getTextOfLatestToast());
		((TextView) wish.findViewById(R.id.edtContent)).setText("A bakery card please");
		wish.findViewById(R.id.btnSave).performClick();
		// A saved wish closes the dialog, and a thank-you alert follows.
		waitFor(() -> !wish.isShowing());
		assertEquals("Thank you, we will contact the respective issuers to fulfill your wishes",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Map<String, String> sent = server.lastParams("submitFeedback");
		// The wish is sent as feedback of type "wishlist".
		assertEquals(Arrays.asList("wishlist", "A bakery card please"), Arrays.asList(sent.get("type"), sent.get("feedback")));
	}
}
