/*
 * Receives the terms choice from page JavaScript through termandcondi. A choice of 1 stores a
 * status row in checkTnCRoot and closes, 0 just closes, and any other value closes with RESULT_OK.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.ContentValues;
import android.webkit.JavascriptInterface;

final class DisclaimerHandler {
	private DisclaimerRoot root;
	DisclaimerHandler(DisclaimerRoot root) {
		super();
		this.root		= root;
	}
	@JavascriptInterface
	public final void termandcondi(int choice) {
		if(choice == 1){
			ContentValues values = new ContentValues();
			values.put("status", 1);
			root.database.open();
			root.database.insert("checkTnCRoot", values);
			root.database.close();
			root.finish();
		}else if(choice == 0){
			root.finish();
		}else{
			root.setResult(Activity.RESULT_OK);
			root.finish();
		}
	}
}
