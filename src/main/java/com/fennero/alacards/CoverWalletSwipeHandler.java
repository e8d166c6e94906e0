/*
 * Closes CoverWallet on a left swipe, using anim_lefttoright as both the enter and exit
 * transition; right swipes are ignored.
 */
package com.fennero.alacards;

final class CoverWalletSwipeHandler extends SwipeTouchListener {
	private CoverWallet wallet;
	CoverWalletSwipeHandler(CoverWallet wallet) {
		super(wallet);
		this.wallet		= wallet;
	}
	@Override
	public final void onSwipeRight() {
	}
	@Override
	public final void onSwipeLeft() {
		wallet.finish();
		wallet.overridePendingTransition(R.anim.anim_lefttoright, R.anim.anim_lefttoright);
	}
}
