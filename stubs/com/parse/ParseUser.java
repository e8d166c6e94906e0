/*
 * Stand-in for Parse 1.x's ParseUser: the current user.
 */
package com.parse;

import java.util.Map;

final class ParseUser extends ParseObject {
	static ParseUser getCurrentUser() {
		return ParseObject.current(ParseUser.class);
	}

	Task saveAsync() {
		return constructSaveCommand((Map) startSave(), null).executeAsync();
	}
}
