/*
 * Handles the positive button of the invalid-token dialog. It closes the dialog, wipes the
 * "alacards" preferences and opens SignIN flagged as a logout, then dispatches the exit event and
 * finishes the wallet activity.
 */
package com.fennero.alacards;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class LogoutDialogListener implements DialogInterface.OnClickListener
{
	private WalletLoadTask task;
	
	LogoutDialogListener(WalletLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		SharedPreferences settings = task.activity.getSharedPreferences("alacards", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        // commit() writes synchronously, so the preferences are already empty when SignIN starts.
        edit.clear().commit();
        Intent intent;
        intent = new Intent(task.activity, SignIN.class);
        intent.putExtra("is log out", true);
        task.activity.startActivity(intent);
        // The main screen closes with the wallet.
        EventBus.getInstance().dispatch("Exit wardup wallet", "");
        task.activity.finish();
	}
}
