/*
 * Stand-in for Parse 1.x's callback base (ParseCallback): told a task's result or error.
 */
package com.parse;

abstract class ParseCallback<T> {
	abstract void internalDone(Object result, ParseException e);
}
