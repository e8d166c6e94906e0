/*
 * Stand-in for the Bolts continuation (bolts.Continuation): run with a task once it is done.
 */
package com.parse;

interface Continuation<TIn, TOut> {
	TOut then(Task<TIn> task) throws Exception;
}
