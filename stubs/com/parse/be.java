/*
 * Stand-in for Parse 1.x's ParseInstallation (obfuscated com.parse.be): this device's installation,
 * holding e.g. its "channels".
 */
package com.parse;

final class be extends ParseObject {
	/** fetch: there is no server to fetch from, so the device's copy stays as it is. */
	void q() throws ParseException {
	}
}
