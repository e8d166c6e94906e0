/*
 * Background JSON request started from a merchant tab action click; it shows the card's dialog 1
 * before running and passes the parsed reply to the card's action handler.
 */
package com.fennero.alacards;

import org.json.JSONObject;

final class ActionLoadTask
  extends JsonRequestTask
{
  private MerchantTabActionClickListener parent;

  ActionLoadTask(MerchantTabActionClickListener paramMerchantTabActionClickListener, String paramString1, String paramString2, String paramString3)
  {
    super(paramString1, paramString2, paramString3);
    this.parent = paramMerchantTabActionClickListener;
  }

  protected final void onPreExecute()
  {
    this.parent.card.showDialog(1);
  }

  @Override
  public final void onResult(JSONObject paramJSONObject)
  {
    // The empty string fills one argument slot, and merchantId comes from the superclass.
    this.parent.card.handleActionResponse(paramJSONObject, this.parent.card.cardName, this.parent.card.logoImage, "", this.merchantId, this.parent.card.merchantFbId);
  }
}
