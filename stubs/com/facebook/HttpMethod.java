/*
 * Stand-in for the Facebook Android SDK 3.x enum com.facebook.HttpMethod.
 */
package com.facebook;

/**
 * SDK adds DELETE.
 */
public enum HttpMethod {
	GET,
	POST
}
