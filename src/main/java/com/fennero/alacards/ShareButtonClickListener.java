/*
 * Forwards each click to MainFragment.publish and holds the fragment for as long as the listener
 * lives.
 */
package com.fennero.alacards;

import android.view.View;

/**
 * The share button of MainFragment: posts to the user's Facebook feed.
 */
final class ShareButtonClickListener implements View.OnClickListener {

	private MainFragment fragment;

	ShareButtonClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.publish();
	}
}
