package com.fennero.alacards;

import com.elmevel.intouch.alacards.api.AesCipher;

public class TabActivity extends WardupActivity {

    public TabActivity() {
        new AesCipher("REPLACE_WITH_KEY");
    }

    protected final void cacheCards(String var) {
        AppPrefs.saveCardList(this, var);
    }

    protected final void saveOffer(String var, String value) {
        AppPrefs.saveOffer(this, var, value);
    }

    protected final String getCachedCardJson() {
        return AppPrefs.getCardList(this);
    }

    protected final void cacheVouchers(String token) {
        AppPrefs.saveVoucherList(this, token);
    }

    protected final void saveVoucher(String var, String value) {
        AppPrefs.saveVoucher(this, var, value);
    }

    protected final String getCachedVouchers() {
        return AppPrefs.getVoucherList(this);
    }

    protected final void saveMessageList(String var) {
        AppPrefs.saveMessageList(this, var);
    }

    protected final void saveMessage(String var, String value) {
        AppPrefs.saveMessage(this, var, value);
    }

    protected final String getOffer(String var) {
        return AppPrefs.getOffer(this, var);
    }

    protected final String getVoucher(String var) {
        return AppPrefs.getVoucher(this, var);
    }

    protected final String getMessageList() {
        return AppPrefs.getMessageList(this);
    }

    protected final String getMessage(String var) {
        return AppPrefs.getMessage(this, var);
    }
}
