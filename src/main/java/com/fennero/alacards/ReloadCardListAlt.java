/*
 * Identical to ReloadCardList: sets needsRefresh to true, then calls refreshCardList, in that
 * order, ignoring the event data.
 */
package com.fennero.alacards;

final class ReloadCardListAlt
  extends EventCallback {

  private AddCardShowCardListActivity activity;

  ReloadCardListAlt(AddCardShowCardListActivity activity) {
    this.activity = activity;
  }


  @Override
  public final void onEvent(Object data) {
    this.activity.needsRefresh = true;
    this.activity.refreshCardList();
  }

}
