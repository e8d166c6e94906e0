/*
 * Stand-in for Parse 1.x's ParseException: an error with Parse's code (CONNECTION_FAILED = the
 * server could not be reached).
 */
package com.parse;

final class ParseException extends Exception {
	/** The server could not be reached. */
	static final int CONNECTION_FAILED = 100;

	final int code;

	ParseException(int code, String message) {
		super(message);
		this.code = code;
	}
}
