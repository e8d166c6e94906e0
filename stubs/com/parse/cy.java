/*
 * Stand-in for Parse 1.x's ParseUser (obfuscated com.parse.cy): the current user.
 */
package com.parse;

import java.util.Map;

final class cy extends ParseObject {
	/** getCurrentUser */
	static cy r() {
		return ParseObject.current(cy.class);
	}

	/** saveAsync */
	Task p() {
		return constructSaveCommand((Map) startSave(), null).executeAsync();
	}
}
