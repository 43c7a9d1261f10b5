// Stand-in for React Native's ReadableArray: a JavaScript array handed to native code, held as JSON.
package com.facebook.react.bridge;

import org.json.JSONArray;

public class ReadableArray {
  private final JSONArray json;

  public ReadableArray(JSONArray json) {
    this.json = json;
  }

  public int size() {
    return json.length();
  }

  public String getString(int index) {
    return json.optString(index, null);
  }
}
