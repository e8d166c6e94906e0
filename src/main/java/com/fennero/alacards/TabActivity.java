/*
 * Gives tab activities string storage for card lists, vouchers, offers and messages, with each
 * method passing this activity as the context to AppPrefs. The list methods keep one value per
 * kind. The keySuffix methods keep single entries under a caller-chosen suffix, so a save and a
 * later get must use the same suffix.
 */
package com.fennero.alacards;

import com.elmevel.intouch.alacards.api.AesCipher;

public class TabActivity extends WardupActivity {

    public TabActivity() {
        new AesCipher("REPLACE_WITH_KEY");
    }

    /**
     * cacheCards and getCachedCardJson are a pair that write and read the same stored card list.
     */
    protected final void cacheCards(String cardList) {
        AppPrefs.saveCardList(this, cardList);
    }

    protected final void saveOffer(String offer, String keySuffix) {
        AppPrefs.saveOffer(this, offer, keySuffix);
    }

    protected final String getCachedCardJson() {
        return AppPrefs.getCardList(this);
    }

    protected final void cacheVouchers(String voucherList) {
        AppPrefs.saveVoucherList(this, voucherList);
    }

    protected final void saveVoucher(String voucher, String keySuffix) {
        AppPrefs.saveVoucher(this, voucher, keySuffix);
    }

    protected final String getCachedVouchers() {
        return AppPrefs.getVoucherList(this);
    }

    protected final void saveMessageList(String messageList) {
        AppPrefs.saveMessageList(this, messageList);
    }

    protected final void saveMessage(String message, String keySuffix) {
        AppPrefs.saveMessage(this, message, keySuffix);
    }

    protected final String getOffer(String keySuffix) {
        return AppPrefs.getOffer(this, keySuffix);
    }

    protected final String getVoucher(String keySuffix) {
        return AppPrefs.getVoucher(this, keySuffix);
    }

    protected final String getMessageList() {
        return AppPrefs.getMessageList(this);
    }

    protected final String getMessage(String keySuffix) {
        return AppPrefs.getMessage(this, keySuffix);
    }
}
