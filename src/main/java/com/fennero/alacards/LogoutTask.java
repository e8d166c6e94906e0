/*
 * Logs the user out in the background and then hands over to the sign-in screen. onPreExecute
 * shows dialog id 0. doInBackground turns the CardApi.fetchSession call into either "ok" or
 * "error". onPostExecute dismisses dialog 0 in both branches. On "error" it shows a problem popup
 * and nothing else changes. Otherwise it clears any Facebook session for Facebook sign-ins, calls
 * activity.logout, sets log status 1, opens SignIN with "is log out" set and notifies EventBus
 * listeners.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.AsyncTask;

import com.facebook.Session;
import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.BalanceState;

final class LogoutTask extends AsyncTask {
    private TabSettingsActivity activity;

    private LogoutTask(TabSettingsActivity activity) {
        this.activity = activity;
    } 

    /**
     * Only whether fetchSession throws decides the outcome; its return value is discarded.
     */
    private String performLogout() {
        String result;
        try {
            CardApi.fetchSession(activity.getToken());
            result = "ok";
        }
        catch (Exception exception) {
            exception.printStackTrace();
            result = "error";
        }
        return result;
    }

    protected final Object doInBackground(Object[] params) {
        return performLogout();
    }

    protected final void onPostExecute(Object obj) {
        final String result = (String) obj;
		
        super.onPostExecute(result);
			if(result.equals("error")) {
					try {
						activity.dismissDialog(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				Intent intent = new Intent(activity, PopUpActivity.class);
                intent.putExtra("text_display", activity.getString(R.string.problem));
                activity.startActivity(intent);
			}else {
				// Facebook cleanup runs only for the "auto facebook" and "facebook" sign-in types,
				// and any failure in it is logged while the logout goes on.
				if(activity.getSigninType().equals("auto facebook") || activity.getSigninType().equals("facebook")) {
				try {
							Session fbs = FacebookSessionManager.getInstance().getSession();
							if(fbs != null) {
						    	fbs.closeAndClearTokenInformation();
							}
							else if(fbs == null) {
								// With no stored session, one is opened as the active session with
								// the login UI allowed, so that its token can be cleared before
								// the active session is reset to null.
								FacebookSessionManager.getInstance().setSession(Session.openActiveSession(activity, true, null));
								fbs = FacebookSessionManager.getInstance().getSession();
								if ( fbs != null ) {
									Session.setActiveSession(fbs);
									fbs.closeAndClearTokenInformation();
									fbs.close();
									Session.setActiveSession(null);
								}
							}

				    	}catch(Exception ex) {
				    		ex.printStackTrace();
				    	}
			}
			activity.logout();
				try {
					// The dialog is dismissed only after activity.logout has returned, so it stays
					// up during the local cleanup.
					activity.dismissDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			AppPrefs.setLogStatus(activity, 1);
			Intent intent = new Intent(activity, SignIN.class);
			intent.putExtra("is log out", true);
			activity.startActivity(intent);	
			// The shared balance state is made visible again, and listeners for "Exit wardup" are
			// notified with an empty payload.
			BalanceState.getInstance().setVisible(true);
			EventBus.getInstance().dispatch("Exit wardup", "");
		    }
    }

    protected final void onPreExecute() {
        activity.showDialog(0);
    }

    LogoutTask(TabSettingsActivity activity, byte unused) {
        this(activity);
    }
}
