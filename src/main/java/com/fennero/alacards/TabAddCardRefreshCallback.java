/*
 * Event callback that makes the add-card tab activity rebuild its card list through showCardList;
 * the payload is ignored.
 */
package com.fennero.alacards;

final class TabAddCardRefreshCallback extends EventCallback {
	private TabAddCardActivity activity;

	@Override
	public final void onEvent(Object obj) {
		this.activity.showCardList();
	}

	TabAddCardRefreshCallback(TabAddCardActivity activity) {
		super();
		this.activity = activity;
	}
}
