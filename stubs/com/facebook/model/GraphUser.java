/*
 * Stand-in for the Facebook Android SDK 3.x interface com.facebook.model.GraphUser: a Facebook user.
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();

	String getName();

	String getFirstName();

	String getLastName();

	String getBirthday();
}
