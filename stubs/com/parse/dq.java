/*
 * Stand-in for Parse 1.x's SaveCallback (obfuscated com.parse.dq): told when a save is done, with its
 * error or null.
 */
package com.parse;

abstract class dq extends y<Void> {
	public abstract void a(aq e);

	@Override
	final void a(Object result, aq e) {
		a(e);
	}
}
