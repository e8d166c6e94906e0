/*
 * A dialog button handler that sends a VIEW intent for a market URI. The URI is built from the
 * running app's own package name, so it needs no change when the package name changes.
 */
package com.fennero.alacards;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Yes" of the "Application Update" prompts (sign-in and sign-up): opens the app's store page.
 */
final class UpdateYesClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	UpdateYesClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
	}
}
