/*
 * Stand-in for Parse 1.x's command cache (ParseCommandCache) with its test helper, which counts the
 * events it is told of (OBJECT_UPDATED = an object was updated).
 */
package com.parse;

import java.util.HashMap;
import java.util.Map;

final class ParseCommandCache {
	private final TestHelper helper = new TestHelper();

	TestHelper getTestHelper() {
		return helper;
	}

	static final class TestHelper {
		static final int OBJECT_UPDATED = 5;

		private final Map<Integer, Integer> counts = new HashMap<Integer, Integer>();

		synchronized void notify(int event) {
			Integer count = counts.get(event);
			counts.put(event, count == null ? 1 : count + 1);
		}
	}
}
