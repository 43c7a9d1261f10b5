// Stand-in for React Native's ReadableMap: a JavaScript object handed to native code, held as JSON.
package com.facebook.react.bridge;

import org.json.JSONObject;

public class ReadableMap {
  private final JSONObject json;

  public ReadableMap(JSONObject json) {
    this.json = json;
  }

  public String getString(String name) {
    return json.optString(name, null);
  }

  public int getInt(String name) {
    return json.optInt(name);
  }

  public ReadableArray getArray(String name) {
    return new ReadableArray(json.optJSONArray(name));
  }
}
