/*
 * Stand-in for Parse 1.x's ParseInstallation: this device's installation, holding e.g. its
 * "channels".
 */
package com.parse;

final class ParseInstallation extends ParseObject {
	/** There is no server to fetch from, so the device's copy stays as it is. */
	void fetch() throws ParseException {
	}
}
