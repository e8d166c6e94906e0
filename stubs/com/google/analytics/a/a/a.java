/*
 * Stand-in for an obfuscated Google Analytics v3 class (com.google.analytics.a.a.a) that the app only
 * names as a field type.
 */
package com.google.analytics.a.a;

public class a {
}
