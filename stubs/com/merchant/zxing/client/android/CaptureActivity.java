/*
 * Stand-in for the camera scanner com.merchant.zxing.client.android.CaptureActivity (a repackaged
 * ZXing client screen): there is no camera; the code is typed into a field (android.R.id.edit) and
 * its OK button (android.R.id.button1) returns RESULT_OK with the code as extra SCAN_RESULT. Back
 * returns RESULT_CANCELED.
 */
package com.merchant.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText code = new EditText(this);
		code.setId(android.R.id.edit);
		code.setHint("Code");
		layout.addView(code);
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String scanned = code.getText().toString().trim();
				if (scanned.length() > 0) {
					setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanned));
					finish();
				}
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
