/*
 * Stand-in for Parse 1.x's ParseException (obfuscated com.parse.aq): an error with Parse's code (100 =
 * the server could not be reached).
 */
package com.parse;

final class aq extends Exception {
	final int code;

	aq(int code, String message) {
		super(message);
		this.code = code;
	}
}
