/*
 * JavaScript bridge for the MyWb web screen; the @JavascriptInterface annotation lets page script
 * call termandcondi with a button number.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.ContentValues;
import android.webkit.JavascriptInterface;

final class TermsConditionHandler {

	TermsConditionHandler(MyWb screen) {
		activity = screen;
	}
	
	private MyWb activity;

	@JavascriptInterface
	public final void termandcondi(int button) {
			// Button 1 stores status 1 in the checkTnC table and finishes without a result. Any
			// other value finishes with RESULT_OK and writes nothing.
			switch (button) {
			
			case 1:
				ContentValues values = new ContentValues();
				values.put("status", 1);
				activity.database.open();
				activity.database.insert("checkTnC", values);
				activity.database.close();
				activity.finish();
				break;
			
			default:
				
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		}
}
