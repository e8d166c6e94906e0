/*
 * Asks the server for the status of the card's delete request. On result "0" it clears local data
 * for the card's merchant and sets the activity's result to OK; any other result is shown as popup
 * text. Dialog 1 is shown in onPreExecute and dismissed at the end in either case.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.data.FeatureFlags;
import com.elmevel.intouch.alacards.misc.VoucherDatabase;

final class DeleteCardTask extends AsyncTask<Object, Object, Object> {
	private DeleteCardConfirmActivity activity;
	DeleteCardTask(DeleteCardConfirmActivity activity) {
		super();
		this.activity		= activity;
	}
	protected final Object doInBackground(Object... params) {
		System.out.println("RequestID in confirm page:"+activity.requestId);
		return CardApi.checkRequestStatus(activity.token,activity.requestId);
	}
	protected final void onPostExecute(Object result) {
		String	resultCode		= (String) result;
		if (resultCode.equals("0")) {
			activity.setResult(Activity.RESULT_OK);
			VoucherDatabase database = new VoucherDatabase();
			database.open();
			// sqlEscapeString quotes the id, so merchantId 42 gives merchantId='42'; the same id
			// suffixes the preference keys VOUCHER42 and HISTORY42.
			database.execute("delete from claimVoucher where merchantId=" + DatabaseUtils.sqlEscapeString(String.valueOf(activity.merchantId)));
			AppPrefs.removePreference(activity, "VOUCHER"+activity.merchantId);
			AppPrefs.removePreference(activity, "HISTORY"+activity.merchantId);
			
			database.close();
			// Both shared singletons are updated only on the success path.
			BalanceState.getInstance().setChanged(true);
			FeatureFlags.getInstance().setEnabled(true);
			
		} else {
			Intent popup = new Intent(activity,PopUpActivity.class);
			popup.putExtra("text_display", resultCode);
			popup.putExtra("image_display", R.drawable.status_ico_fail);
			activity.startActivity(popup);
			activity.finish();
		}
		try {
			activity.dismissDialog(1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}
	protected final void onPreExecute() {
		activity.showDialog(1);
	}
}
