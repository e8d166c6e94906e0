/*
 * Runs the same reload sequence on every event: it resets signinType, shows the updating dialog,
 * sends "Loading" with 0 and starts a CardLoaderThread, ignoring the payload.
 */
package com.fennero.alacards;

final class WalletReloadCallback extends EventCallback {
	private TabWalletActivity activity;

	WalletReloadCallback(TabWalletActivity tabwalletactivity)
    {
        activity = tabwalletactivity;
    }

    public final void onEvent(Object obj)
    {
        activity.signinType = "";
        activity.showDialog(activity.updatingDialogId);
        EventBus.getInstance().dispatch("Loading", Integer.valueOf(0));
        (new CardLoaderThread(activity)).start();
    }
}
