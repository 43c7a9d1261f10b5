/*
 * Starts the app through RunApp and checks what starting sets up: the manifest's MainApplication,
 * a showing splash dialog, the main component name and the two native modules in order. It also
 * checks that getDeviceName calls back with a null first argument and the device model.
 */
package com.sydalia.docconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.facebook.react.ReactInstanceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  @Test
  public void startsFromItsManifestWithTheSplashAndBothModules() {
    ReactInstanceManager app = RunApp.startApp();
    assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals("DocumentConverter", app.getMainComponentName());
    // The module map is a LinkedHashMap, so its keys keep the order in which the packages
    // registered the modules.
    assertEquals(List.of("RNAndroidURIPath", "RNImgPdf"),
        new ArrayList<>(app.getNativeModules().keySet()));
  }

  @Test
  public void getDeviceNameCallsBackWithTheModel() throws Exception {
    assertEquals("callback: [null, " + Build.MODEL + "]",
        RunApp.call(RunApp.startApp(), "RNImgPdf.getDeviceName", "[]"));
  }
}
