/*
 * Stand-in for Parse 1.x's callback base (ParseCallback, obfuscated com.parse.y): told a task's
 * result or error.
 */
package com.parse;

abstract class y<T> {
	abstract void a(Object result, ParseException e);
}
