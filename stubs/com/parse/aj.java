/*
 * Stand-in for Parse 1.x's command cache (ParseCommandCache, obfuscated com.parse.aj) with its test
 * helper, which counts the events it is told of (5 = an object was updated).
 */
package com.parse;

import java.util.HashMap;
import java.util.Map;

final class aj {
	private final Helper helper = new Helper();

	/** getTestHelper */
	Helper a() {
		return helper;
	}

	static final class Helper {
		private final Map<Integer, Integer> counts = new HashMap<Integer, Integer>();

		/** notify */
		synchronized void a(int event) {
			Integer count = counts.get(event);
			counts.put(event, count == null ? 1 : count + 1);
		}
	}
}
