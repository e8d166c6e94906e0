/*
 * Opens the in-app QR scanner from the store dialog. The intent is limited to this package, asks
 * for QR-only mode and passes a scan frame sized in density pixels. The result returns to the
 * store dialog under request code 1.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

import com.merchant.zxing.client.android.CaptureActivity;

final class ScanQrClickListener implements View.OnClickListener {
	private Store_dialog dialog;

	public final void onClick(View view) {
		float density = this.dialog.getResources().getDisplayMetrics().density;
		Intent intent = new Intent(this.dialog, CaptureActivity.class);
		intent.setAction("com.merchant.zxing.client.android.SCAN");
		intent.setPackage("com.fennero.alacards");
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		// Sets a 400 by 250 dp frame, converted to pixels and rounded. At density 1.5 this gives
		// (int) 600.5 = 600 by (int) 375.5 = 375.
		intent.putExtra("SCAN_WIDTH", (int) (400.0F * density + 0.5D));
		intent.putExtra("SCAN_HEIGHT", (int) (250.0F * density + 0.5D));
		this.dialog.startActivityForResult(intent, 1);
	}

	ScanQrClickListener(Store_dialog dialog) {
		super();
		this.dialog = dialog;
	}
}
