/*
 * Keeps one shared balance record, which getInstance creates on its first call and returns from
 * then on. refreshBalance saves the current balance, fetches member points through CardApi, parses
 * the JSON reply and stores current_balance and last_update. A balance that differs sets changed,
 * which stays true until setChanged(false) is called.
 */
package com.elmevel.intouch.alacards.data;

import com.elmevel.intouch.alacards.api.CardApi;
import org.json.JSONObject;

public final class BalanceState {

    private static BalanceState instance = null;

    public static BalanceState getInstance() {
        if (instance == null) {
            instance = new BalanceState();
        }
        return instance;
    }

    private String previousBalance = "0";
    private String currentBalance = "0";
    private String lastUpdate;

    private boolean changed   = false;
    private boolean pending   = false;
    private boolean active    = false;
    private boolean enabled   = false;
    private boolean visible   = true;
    private boolean locked    = false;

    private JSONObject response;

    public void onBalanceMessage(String message) {
    }

    public void onAlertMessage(String message) {
    }

    public void onNoticeMessage(String message) {
    }

    public void onWarningMessage(String message) {
    }

    public void setActive(boolean value) {
        active = value;
    }

    public boolean isActive() {
        return active;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setPending(boolean value) {
        pending = value;
    }

    public boolean isPending() {
        return pending;
    }

    public void setLastUpdate(String value) {
        lastUpdate = value;
    }

    public void setCurrentBalance(String value) {
        currentBalance = value;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setChanged(boolean value) {
        changed = value;
    }

    public boolean isChanged() {
        return changed;
    }

    public void refreshBalance(String token,
                               String merchantId,
                               String memberId) {

        // This is saved before the fetch so the check below covers only this refresh. If the fetch
        // fails, previousBalance still equals currentBalance.
        previousBalance = currentBalance;

        String previousUpdate = lastUpdate;

        try {
            String json = CardApi.fetchMemberPoints(token,merchantId,memberId);

            response = new JSONObject(json);

            // getString throws if current_balance is absent, which skips the rest of the try and
            // leaves the balance as it was.
            currentBalance = response.getString("current_balance");
            lastUpdate = response.getString("last_update");

            // This compares text, so "100" to "120" sets changed, and so would "100" to "100.0".
            // An equal balance leaves changed as it was rather than resetting it.
            if (!currentBalance.equals(previousBalance))
                changed = true;
        }
        catch (Exception e) {
            // Failures are printed and swallowed, so the caller sees a normal return. If only
            // last_update is missing, currentBalance has already been updated but changed is not
            // set.
            e.printStackTrace();
        }
    }

}
