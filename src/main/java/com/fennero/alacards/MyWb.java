/*
 * Base activity for pages the user accepts once. onCreate asks accepted() and closes straight away
 * when it returns true. Otherwise it builds a JavaScript-enabled WebView, exposes handler() to the
 * page as "Android" and loads pageName() from the app assets. Subclasses override these three
 * hooks.
 */
package com.fennero.alacards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.elmevel.intouch.alacards.misc.VoucherDatabase;

/**
 * Terms and conditions page, started by SignIN for request 101. The page (assets/terms.html) calls
 * window.Android.termandcondi(n) and TermsConditionHandler stores the answer. Once the terms were
 * accepted (a row in checkTnC) the page is not shown again: the screen closes as an accept does.
 */
public class MyWb extends Activity {

	VoucherDatabase database = new VoucherDatabase();

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The return after finish() stops the rest of onCreate, so no page is built for a screen
		// already accepted.
		if (accepted()) {
			finish();
			return;
		}
		WebView page = new WebView(this);
		page.getSettings().setJavaScriptEnabled(true);
		page.addJavascriptInterface(handler(), "Android");
		setContentView(page);
		page.loadUrl("file:///android_asset/" + pageName());
	}

	boolean accepted() {
		database.open();
		int rows = database.countTnC();
		database.close();
		return rows > 0;
	}

	Object handler() {
		return new TermsConditionHandler(this);
	}

	String pageName() {
		return "terms.html";
	}
}
