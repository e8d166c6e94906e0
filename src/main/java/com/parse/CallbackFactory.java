/*
 * Pairs a class with a JSON data object so the pair can be written out by toJSON and rebuilt by
 * the JSON constructor, which loads the class by its name with Class.forName.
 */
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class and its data, stored as JSON under "name" and "data".
 */
final class CallbackFactory {
  Class<? extends dj> clazz;
  JSONObject contextData;

  protected CallbackFactory() {}

  /**
   * Stores a reference to the given data object rather than a copy, so later changes to that
   * object show up in toJSON.
   */
  CallbackFactory(Class<? extends dj> route, JSONObject data) {
    this.clazz = route;
    this.contextData = data;
  }

  CallbackFactory(JSONObject jsonPayload) throws ClassNotFoundException {
    PLog.i("com.parse.ParsePushRouter", "Creating factory for class " + jsonPayload.optString("name"));
    // A missing "name" makes optString return "", and Class.forName rejects that by throwing
    // ClassNotFoundException, just as it does for any unknown name.
    this.clazz = (Class<? extends dj>) Class.forName(jsonPayload.optString("name"));
    if (this.clazz == null) {
      throw new ClassNotFoundException("Missing class definition in " + jsonPayload);
    }
    // This is null when "data" is missing or is not a JSON object.
    this.contextData = jsonPayload.optJSONObject("data");
  }

  final JSONObject toJSON() {
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject();
      // The name is read back with Class.forName, so it is the binary name that method accepts.
      jsonObject.put("name", this.clazz.getName());
      // putOpt omits "data" entirely when it is null.
      jsonObject.putOpt("data", this.contextData);
    } catch (JSONException e) {
      PLog.e("com.parse.ParsePushRouter", "Failed to encode route: " + e.getMessage());
      // Callers get null rather than an exception when encoding fails.
      return null;
    }
    return jsonObject;
  }
}
