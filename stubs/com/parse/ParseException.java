/*
 * Stand-in for Parse 1.x's ParseException: an error with Parse's code (100 = the server could not be
 * reached).
 */
package com.parse;

final class ParseException extends Exception {
	final int code;

	ParseException(int code, String message) {
		super(message);
		this.code = code;
	}
}
