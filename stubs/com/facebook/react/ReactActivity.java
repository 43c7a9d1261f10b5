// Stand-in for React Native's ReactActivity: starts the main component on the application's
// ReactInstanceManager.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager()
        .startReactApplication(getMainComponentName());
  }

  protected abstract String getMainComponentName();
}
