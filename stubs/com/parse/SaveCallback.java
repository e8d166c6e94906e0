/*
 * Stand-in for Parse 1.x's SaveCallback: told when a save is done, with its error or null.
 */
package com.parse;

abstract class SaveCallback extends ParseCallback<Void> {
	public abstract void done(ParseException e);

	@Override
	final void internalDone(Object result, ParseException e) {
		done(e);
	}
}
