/*
 * Stand-in for the Bolts continuation (bolts.Continuation, obfuscated com.parse.e_2): run with a task
 * once it is done.
 */
package com.parse;

interface e_2<TIn, TOut> {
	TOut a(ds<TIn> task) throws Exception;
}
