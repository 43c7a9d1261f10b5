// Stand-in for React Native's ReactInstanceManager: holds the native modules of every package by
// name, as the bridge looks them up. No JavaScript engine runs, so a started component is only
// named.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
  private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
  private String mMainComponentName;

  ReactInstanceManager(Application application, List<ReactPackage> packages) {
    ReactApplicationContext reactContext = new ReactApplicationContext(application);
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
        mNativeModules.put(module.getName(), module);
      }
    }
  }

  public Map<String, NativeModule> getNativeModules() {
    return mNativeModules;
  }

  public void startReactApplication(String moduleName) {
    mMainComponentName = moduleName;
  }

  public String getMainComponentName() {
    return mMainComponentName;
  }
}
