/*
 * Stand-in for the Parse 1.x continuation (obfuscated com.parse.cf) that ce runs once the current
 * user is saved: the object's save goes on, whatever came of the user's.
 */
package com.parse;

final class cf implements Continuation {
	private final ce a;

	cf(ce parent) {
		this.a = parent;
	}

	@Override
	public final Object then(Task task) {
		return null;
	}
}
