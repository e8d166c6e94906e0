/*
 * Stand-in for Parse 1.x's SaveCallback (obfuscated com.parse.dq): told when a save is done, with its
 * error or null.
 */
package com.parse;

abstract class dq extends ParseCallback<Void> {
	public abstract void a(ParseException e);

	@Override
	final void internalDone(Object result, ParseException e) {
		a(e);
	}
}
