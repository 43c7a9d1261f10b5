/*
 * Registers the RNAndroidURIPath native module with React Native. Each createNativeModules call
 * builds a new module bound to the given context, and the package adds no view managers.
 */
package chat.flyer.rnandroiduripath;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PackageProvider implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(final ReactApplicationContext reactContext) {
    return Arrays.asList(new RNAndroidURIPathModule(reactContext));
  }

  @Override
  public List<ViewManager<?, ?>> createViewManagers(final ReactApplicationContext reactContext) {
    return new ArrayList<>();
  }

}
