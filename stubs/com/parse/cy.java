/*
 * Stand-in for Parse 1.x's ParseUser (obfuscated com.parse.cy): the current user.
 */
package com.parse;

import java.util.Map;

final class cy extends bk {
	/** getCurrentUser */
	static cy r() {
		return bk.a(cy.class);
	}

	/** saveAsync */
	Task p() {
		return a((Map) n(), null).executeAsync();
	}
}
