/*
 * Shows the wallet-cover layout and attaches a touch listener to its root. onDestroy releases that
 * view tree after the framework's own teardown.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.os.Bundle;

/**
 * The wallet's cover, shown over the wallet: swiping it to the left closes it
 * (CoverWalletSwipeHandler).
 */
public class CoverWallet extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover_wallet);
		findViewById(R.id.cover_wallet).setOnTouchListener(new CoverWalletSwipeHandler(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		android.support.v4.app.a.a(findViewById(R.id.cover_wallet));
	}
}
