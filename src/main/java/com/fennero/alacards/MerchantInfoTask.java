/*
 * Request task for the "new"/"temp" path of MerchantInfoClickListener. It shows dialog 1 before
 * running, then passes the JSON reply, the activity's merchant fields and its own merchantId to
 * handleMerchantInfo.
 */
package com.fennero.alacards;

import org.json.JSONObject;

final class MerchantInfoTask
  extends JsonRequestTask {

  private MerchantInfoClickListener parent;


  MerchantInfoTask(MerchantInfoClickListener parent,
	  String token, String logoId, String merchantId) {
	super(token, logoId, merchantId);
	this.parent = parent;
  }


  @Override
  public final void onResult(JSONObject jo) {
	this.parent.activity.handleMerchantInfo(jo, parent.activity.merchantName,
	  parent.activity.merchantLogo, parent.activity.shortDescription,
	  this.merchantId, parent.activity.merchantFbId);
  }


  @Override
  protected final void onPreExecute() {
    parent.activity.showDialog(1);
  }
  
}
