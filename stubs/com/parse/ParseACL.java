/*
 * Stand-in for Parse 1.x's ParseACL: an object's access list.
 */
package com.parse;

final class ParseACL {
	boolean unresolvedUser;

	boolean hasUnresolvedUser() {
		return unresolvedUser;
	}
}
