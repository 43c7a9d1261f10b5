package com.facebook.react;

import chat.flyer.rnandroiduripath.PackageProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's autolinked packages, in a list that the app may add to. */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public List<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(new PackageProvider()));
  }
}
