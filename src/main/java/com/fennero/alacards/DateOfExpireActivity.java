/*
 * Displays the doe_picker layout, keeps the launching Intent in a package-visible field and gives
 * the Done button a DoeDoneClickListener built with this activity.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

public class DateOfExpireActivity extends Activity {

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.doe_picker);
		intent = getIntent();
		Button btn = (Button) findViewById(R.id.btnDone);
		btn.setOnClickListener(new DoeDoneClickListener(this));

	}
}
