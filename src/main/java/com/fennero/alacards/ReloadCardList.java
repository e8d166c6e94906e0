/*
 * Event callback that sets needsRefresh on AddCardShowCardListActivity and then calls its
 * refreshCardList, ignoring the data.
 */
package com.fennero.alacards;

final class ReloadCardList
  extends EventCallback {

  private AddCardShowCardListActivity activity;

  ReloadCardList(AddCardShowCardListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onEvent(Object data) {
    this.activity.needsRefresh = true;
    this.activity.refreshCardList();
  }

}
