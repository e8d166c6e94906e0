/*
 * Loads one merchant card in the background. onPreExecute shows dialog 100. doInBackground
 * refreshes the balance, fetches merchant info, copies the parsed fields onto the MerchantTabCard
 * and rewrites the cached card list. onPostExecute then updates images, text colours and buttons
 * and dismisses the dialog. All state passes through fields of the card activity: the background
 * step writes fields that the UI step later reads. A fetch that returns an empty string leaves an
 * empty CardDetails in place and posts an error toast.
 */
package com.fennero.alacards;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.data.CardDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CardLoadTask extends AsyncTask {

    /**
     * The owning tab, package-visible so CardLoadErrorToast can use it as its toast Context.
     */
    MerchantTabCard card;
    /**
     * Raw JSON from fetchMerchantInfo, kept so the cache rewrite below can read the fetched cards
     * array after parsing.
     */
    private String cardsJson;

    private CardLoadTask(MerchantTabCard tab) {
        super();
        card = tab;
    }

    /**
     * The byte argument is ignored; this overload only gives package code a way to reach the
     * private constructor.
     */
    CardLoadTask(MerchantTabCard tab, byte unused) {
        this(tab);
    }

    /**
     * Always returns null; its result is the side effects on the card's fields and on the card
     * cache.
     */
    private String loadCards() {
        // Runs before the fetch, using the token, merchantId and memberId the card holds at this
        // point, before the assignments below overwrite them.
        BalanceState.getInstance().refreshBalance(card.token, card.merchantId, card.memberId);
        cardsJson = CardApi.fetchMerchantInfo(card.token, card.merchantId);
        // A fresh empty CardDetails is stored first, so onPostExecute has a non-null cardStore
        // even when the fetch is empty or parseCard throws.
        card.cardStore = new CardDetails();
        if (cardsJson.length() > 0) {
            try {
                card.cardStore = CardApi.parseCard(cardsJson);
                // Reached only if parseCard did not throw; a JSONException skips this and every
                // assignment below, leaving the earlier field values in place.
                BalanceState.getInstance().setPending(true);
                card.merchantFbId = card.cardStore.getEmail();
                card.merchantFbUrl = card.cardStore.getAddress();
                card.backgroundImage = card.cardStore.getBackgroundImage();
                card.cardImageSmall = card.cardStore.getRegion();
                card.logoImage = card.cardStore.getCountry();
                // merchantId and memberId are replaced here, so the cache rewrite further down
                // matches entries against the reloaded merchantId.
                card.merchantId = card.cardStore.getNote();
                card.memberId = card.cardStore.getFax();
                card.memberCode = card.cardStore.getMobile();
                card.cardName = card.cardStore.getPhone();
                card.memberName = card.cardStore.getMemberFullName();
                card.locationFileUrl = card.cardStore.getLocationFileUrl();
                card.mapPinUrl = card.cardStore.getMapPinUrl();
                MerchantTabCard.setPointDescription(card, card.cardStore.getPointDescription());
                MerchantTabCard.setLastUpdate(card, card.cardStore.getLastUpdate());
                card.merchantWebUrl = card.cardStore.getMerchantWebUrl();
                card.merchantPhoneNo = card.cardStore.getLimit();
                card.merchantEmail = card.cardStore.getMerchantEmail();
                card.merchantTwitterUrl = card.cardStore.getCategory();
                card.cardExpire = card.cardStore.getBalance();
                card.cardSince = card.cardStore.getReference();
                card.point = card.cardStore.getAccount();
                card.cardTextColor = card.cardStore.getCardTextColor();
                card.colorCard = card.cardStore.getType();
                card.merchantType = card.cardStore.getMerchantType();
                card.newAction = card.cardStore.getTitle();
                card.existAction = card.cardStore.getCode();
                // step is cleared rather than filled from the parsed card.
                MerchantTabCard.setStep(card, null);
                card.usePoint = card.cardStore.getStatus();
                card.imgAdsUrl = card.cardStore.getLabel();
                card.description = card.cardStore.getAdsDescription();
                card.descShort = card.cardStore.getAmount();
                card.historyBtnCaption = card.cardStore.getDate();
                card.historyBtnUrl = card.cardStore.getTime();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The toast is posted through the card's handler because doInBackground runs off the
            // UI thread.
            card.handler.post(new CardLoadErrorToast(this));
        }
        // This block also runs after an empty fetch; new JSONObject on an empty string throws, and
        // the catch below then leaves the cache untouched.
        try {
            // Only the first element of this response's cards array is used as the replacement
            // entry.
            JSONArray jsonArray = new JSONObject(cardsJson).getJSONArray("cards");
            String json = card.getCachedCardJson();
            CardApi.parseCardList(json);
            // Rebuild the stored card list, swapping this merchant's entry for the freshly loaded one
            String s2 = "{'cards':[";
            JSONArray array2 = new JSONObject(json).getJSONArray("cards");
            // Copies each cached entry in order, joined with commas, and swaps in the fetched
            // entry wherever merchantid equals card.merchantId. For example, cache [A,B,C] with B
            // matching gives {'cards':[A,B',C]}. An entry without a merchantid key throws and
            // aborts the rewrite.
            int i = 0;
            while (i < array2.length()) {
                JSONObject object2 = array2.getJSONObject(i);
                // The index-zero branches differ from these only by leaving out the leading comma.
                if (i != 0) {
                    if (object2.getString("merchantid").equals(this.card.merchantId)) {
                        s2 = s2 + "," + jsonArray.getJSONObject(0).toString();
                    } else {
                        s2 = s2 + "," + object2.toString();
                    }
                } else if (object2.getString("merchantid").equals(this.card.merchantId)) {
                    s2 = s2 + jsonArray.getJSONObject(0).toString();
                } else {
                    s2 = s2 + object2.toString();
                }
                i = i + 1;
            }
            // If the cached array is empty the result is {'cards':[]}, and the fetched card is not
            // added, since only matching entries are replaced.
            String s3 = s2 + "]}";
            // Written only when every step above succeeded; any exception keeps the previous
            // cache.
            card.cacheCards(s3);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on a worker thread; the parameters are ignored.
     */
    protected final Object doInBackground(Object... objects) {
        return loadCards();
    }

    /**
     * Runs on the UI thread after loadCards and reads the fields it set.
     */
    protected final void onPostExecute(Object object) {
        // Errors here, such as a cardTextColor that Color.parseColor rejects after the "#" prefix,
        // are printed and skipped. The text fields may then keep earlier values, while the button
        // logic below still runs.
        try {
            card.imageLoader2.displayImage(card.cardStore.getBackgroundImage(), (ImageView) card.findViewById(R.id.imgBackground));
            card.imageLoader2.displayImage(card.cardStore.getLabel(), (ImageView) card.findViewById(R.id.ivAds));
            ((TextView) card.findViewById(R.id.txtCardNumber)).setTextColor(Color.parseColor("#" + card.cardTextColor));
            ((TextView) card.findViewById(R.id.txtCardMemberName)).setTextColor(Color.parseColor("#" + card.cardTextColor));
            ((TextView) card.findViewById(R.id.txtCardNumber)).setText(card.memberCode);
            ((TextView) card.findViewById(R.id.txtCardMemberName)).setText(card.memberName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty memberCode gives the barcode button its pressed image and disables it.
        if (card.memberCode.equals("")) {
            ((ImageView) card.findViewById(R.id.btnShowBarcode)).setImageDrawable(card.getResources().getDrawable(R.drawable.butt_show_barcode_s_press));
            card.findViewById(R.id.btnShowBarcode).setEnabled(false);
            // Promo merchants hide the activate button and show either points or history, chosen
            // by usePoint. Other merchants show the activate button and hide the points panel,
            // leaving llHistory as it was.
            if (card.merchantType.equalsIgnoreCase("promo")) {
                card.findViewById(R.id.btnActivate).setVisibility(View.GONE);
                // usePoint 0 shows the history row; any other value shows the points panel, with
                // point formatted through pointFormat.
                if (card.usePoint == 0) {
                    card.findViewById(R.id.llHistory).setVisibility(View.VISIBLE);
                    card.findViewById(R.id.llPoint).setVisibility(View.GONE);
                } else {
                    card.findViewById(R.id.llHistory).setVisibility(View.GONE);
                    card.findViewById(R.id.llPoint).setVisibility(View.VISIBLE);
                    ((TextView) card.findViewById(R.id.PointLabel)).setText(card.pointFormat.format(Double.valueOf(card.point)));
                }
            } else {
                card.findViewById(R.id.btnActivate).setVisibility(View.VISIBLE);
                card.findViewById(R.id.llPoint).setVisibility(View.GONE);
            }
        } else {
            ((ImageView) card.findViewById(R.id.btnShowBarcode)).setImageDrawable(card.getResources().getDrawable(R.drawable.butt_show_barcode_s));
            // With a member code the barcode button is enabled and activate is hidden, whatever
            // the merchant type.
            card.findViewById(R.id.btnShowBarcode).setEnabled(true);
            card.findViewById(R.id.btnActivate).setVisibility(View.GONE);
            // With usePoint 0 the points label is set to N/A even though its panel is hidden.
            if (card.usePoint == 0) {
                card.findViewById(R.id.llHistory).setVisibility(View.VISIBLE);
                card.findViewById(R.id.llPoint).setVisibility(View.GONE);
                ((TextView) card.findViewById(R.id.PointLabel)).setText("N/A");
            } else {
                card.findViewById(R.id.llHistory).setVisibility(View.GONE);
                card.findViewById(R.id.llPoint).setVisibility(View.VISIBLE);
                ((TextView) card.findViewById(R.id.PointLabel)).setText(card.pointFormat.format(Double.valueOf(card.point)));
            }
        }
        // Wrapped because Activity.dismissDialog throws when no dialog with this ID was shown
        // through showDialog.
        try {
            card.dismissDialog(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows dialog 100 on the UI thread before the background step starts; onPostExecute dismisses
     * it.
     */
    protected final void onPreExecute() {
        card.showDialog(100);
    }
}
