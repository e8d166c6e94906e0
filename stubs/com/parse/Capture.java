/*
 * Stand-in for the Bolts value holder (bolts.Capture) that the save chain ca–ci passes along.
 */
package com.parse;

class Capture<T> {
	private T value;

	T get() {
		return value;
	}

	void set(T value) {
		this.value = value;
	}
}
