package com.fennero.alacards;

import com.elmevel.intouch.alacards.api.AesCipher;

public class TabActivity extends WardupActivity {

    public TabActivity() {
        new AesCipher("REPLACE_WITH_KEY");
    }

    protected final void cacheCards(String var) {
        AppPrefs.saveCardList(this, var);
    }

    protected final void savePref(String var, String value) {
        AppPrefs.saveOffer(this, var, value);
    }

    protected final String getCachedCardJson() {
        return AppPrefs.getCardList(this);
    }

    protected final void cacheVouchers(String token) {
        AppPrefs.saveVoucherList(this, token);
    }

    protected final void storeVouchers(String var, String value) {
        AppPrefs.saveVoucher(this, var, value);
    }

    protected final String getCachedVouchers() {
        return AppPrefs.getVoucherList(this);
    }

    protected final void saveUserKey(String var) {
        AppPrefs.saveMessageList(this, var);
    }

    protected final void savePrefValue(String var, String value) {
        AppPrefs.saveMessage(this, var, value);
    }

    protected final String getPref(String var) {
        return AppPrefs.getOffer(this, var);
    }

    protected final String readCachedVouchers(String var) {
        return AppPrefs.getVoucher(this, var);
    }

    protected final String getSessionKey() {
        return AppPrefs.getMessageList(this);
    }

    protected final String getPrefString(String var) {
        return AppPrefs.getMessage(this, var);
    }
}
