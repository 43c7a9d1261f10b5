/*
 * Hosts the JavaScript component registered as DocumentConverter and shows the splash screen
 * before the activity's normal creation runs.
 */
package com.sydalia.docconverter;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    SplashScreen.show(this);
    super.onCreate(savedInstanceState);
  }
  /**
   * Returns the name of the main component.
   */
  @Override
  protected String getMainComponentName() {
    return "DocumentConverter";
  }
}
