package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class and its data, stored as JSON under "name" and "data".
 */
final class co {
  Class<? extends dj> a;
  JSONObject b;

  protected co() {}

  co(Class<? extends dj> route, JSONObject data) {
    this.a = route;
    this.b = data;
  }

  co(JSONObject jsonPayload) throws ClassNotFoundException {
    PLog.i("com.parse.ParsePushRouter", "Creating factory for class " + jsonPayload.optString("name"));
    this.a = (Class<? extends dj>) Class.forName(jsonPayload.optString("name"));
    if (this.a == null) {
      throw new ClassNotFoundException("Missing class definition in " + jsonPayload);
    }
    // This is null when "data" is missing or is not a JSON object.
    this.b = jsonPayload.optJSONObject("data");
  }

  final JSONObject a() {
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject();
      // The name is read back with Class.forName, so it is the binary name that method accepts.
      jsonObject.put("name", this.a.getName());
      // putOpt omits "data" entirely when it is null.
      jsonObject.putOpt("data", this.b);
    } catch (JSONException e) {
      PLog.e("com.parse.ParsePushRouter", "Failed to encode route: " + e.getMessage());
      // Callers get null rather than an exception when encoding fails.
      return null;
    }
    return jsonObject;
  }
}
