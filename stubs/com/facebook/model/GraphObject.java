/*
 * Stand-in for the Facebook Android SDK 3.x interface com.facebook.model.GraphObject: a Graph API
 * object backed by its JSON.
 */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();

	Object getProperty(String propertyName);

	final class Factory {
		private Factory() {
		}

		/** Wraps the JSON; a user's fields are then read through GraphUser. */
		public static GraphUser create(JSONObject json) {
			// Every object is a GraphUser here; the SDK's create returns a plain GraphObject
			// proxy.
			return new JsonGraphObject(json);
		}
	}

	final class JsonGraphObject implements GraphUser {
		private final JSONObject json;

		JsonGraphObject(JSONObject json) {
			this.json = json;
		}

		public JSONObject getInnerJSONObject() {
			return json;
		}

		public Object getProperty(String propertyName) {
			return json.opt(propertyName);
		}

		public String getId() {
			return json.optString("id", null);
		}

		public String getName() {
			return json.optString("name", null);
		}

		public String getFirstName() {
			return json.optString("first_name", null);
		}

		public String getLastName() {
			return json.optString("last_name", null);
		}

		public String getBirthday() {
			return json.optString("birthday", null);
		}

		@Override
		public String toString() {
			return json.toString();
		}
	}
}
