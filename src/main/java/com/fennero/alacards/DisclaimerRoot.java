/*
 * Subclasses MyWb and replaces its three hooks: the acceptance check, the JavaScript bridge object
 * and the asset page. MyWb.onCreate calls accepted() first and uses the other two only when it
 * returns false.
 */
package com.fennero.alacards;

/**
 * Rooted-device disclaimer (assets/disclaimer.html), started by SignIN for request 103; the page's
 * answer goes to DisclaimerHandler. Once accepted (a row in checkTnCRoot) it closes at once.
 */
public class DisclaimerRoot extends MyWb {

	@Override
	boolean accepted() {
		database.open();
		int rows = database.countTnCRoot();
		database.close();
		return rows > 0;
	}

	@Override
	Object handler() {
		return new DisclaimerHandler(this);
	}

	@Override
	String pageName() {
		return "disclaimer.html";
	}
}
