/*
 * Drives the app's native modules without a JavaScript engine. startApp builds MainActivity under
 * Robolectric, which brings up the manifest's application and its ReactInstanceManager. call then
 * finds a module by name, fills a @ReactMethod's parameters from a JSON array and records what the
 * method returns or settles. FilesProvider serves local files by path for content URIs. The run
 * test joins these for use from the command line, and the other tests call startApp and call
 * directly.
 */
package com.sydalia.docconverter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Example that does React Native's part: starts the app under Robolectric, prints its main
 * component and native modules, then calls -Dcall=MODULE.METHOD with -Dargs='JSON array' as the
 * bridge does. -Dout=DIR is the device's Downloads folder. Not run by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

  /** Stands in for the document picker: serves a local file as content://files/ABSOLUTE/PATH. */
  public static class FilesProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
      // Returning true reports the provider as loaded, so queries and file opens reach it.
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
      cursor.addRow(new Object[] {new File(uri.getPath()).getName()});
      return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      // The URI's path is used as an absolute file path; a file that doesn't exist ends in
      // FileNotFoundException.
      return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
      // No MIME type is given, and insert, delete and update change nothing; the provider only
      // serves reads.
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  /** Starts MainActivity, and with it the manifest's MainApplication; returns its modules' host. */
  public static ReactInstanceManager startApp() {
    // As on a device, an image file that can't be read decodes to null.
    ShadowBitmapFactory.setAllowInvalidImageData(false);
    // setup() takes the activity through create, start and resume, so MainActivity's onCreate has
    // run before the manager is fetched.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The host creates its manager on the first request and returns the same one after that.
    return ((ReactApplication) activity.getApplication()).getReactNativeHost()
        .getReactInstanceManager();
  }

  /** Calls MODULE.METHOD with a JSON array of arguments; returns what comes back, as printed. */
  public static String call(ReactInstanceManager manager, String call, String args)
      throws Exception {
    // names[0] is the module and names[1] the method; a call without a dot fails on names[1], and
    // an unknown module name gives null here.
    String[] names = call.split("\\.");
    NativeModule module = manager.getNativeModules().get(names[0]);
    JSONArray json = new JSONArray(args);
    StringBuilder result = new StringBuilder();
    // Every public method with this name and @ReactMethod is invoked, so each overload would run
    // and append to the same result.
    for (Method method : module.getClass().getMethods()) {
      if (!method.getName().equals(names[1]) || !method.isAnnotationPresent(ReactMethod.class)) {
        continue;
      }
      Class<?>[] types = method.getParameterTypes();
      Object[] values = new Object[types.length];
      // i walks the parameters and next walks the JSON elements; Promise and Callback take no
      // element, so for (ReadableMap, Promise) the map comes from element 0 and the promise is
      // built here.
      for (int i = 0, next = 0; i < types.length; i++) {
        if (types[i] == Promise.class) {
          // Settling appends to result, but only what happens before call returns appears in the
          // returned string.
          values[i] = new Promise() {
            @Override
            public void resolve(Object value) {
              result.append("resolve: ").append(value);
            }

            @Override
            public void reject(String code, Throwable throwable) {
              // A rejection prints its code, a space and the throwable's message, e.g. "reject:
              // failed " followed by the message.
              result.append("reject: ").append(code).append(' ').append(throwable.getMessage());
            }
          };
        } else if (types[i] == Callback.class) {
          // The callback's arguments print as a list, e.g. "callback: [null, MODEL]".
          values[i] = (Callback) results -> result.append("callback: ").append(Arrays.toString(results));
        } else if (types[i] == ReadableMap.class) {
          values[i] = new ReadableMap(json.getJSONObject(next++));
        } else if (types[i] == ReadableArray.class) {
          values[i] = new ReadableArray(json.getJSONArray(next++));
        } else {
          // Any other type gets the raw JSON value, such as a String or Integer; if that value
          // doesn't fit the parameter type, invoke throws.
          values[i] = json.get(next++);
        }
      }
      Object value = method.invoke(module, values);
      // Only non-void methods add "return: " and their value, so a void method that neither
      // settles nor calls back yields an empty string.
      if (method.getReturnType() != void.class) {
        result.append("return: ").append(value);
      }
    }
    return result.toString();
  }

  @Test
  public void run() throws Exception {
    // Without -Dout the default Robolectric storage stays in place.
    String out = System.getProperty("out");
    if (out != null) {
      // Robolectric keeps Downloads under a storage folder: there it links to DIR.
      Path storage = Files.createTempDirectory("storage");
      Files.createSymbolicLink(storage.resolve(Environment.DIRECTORY_DOWNLOADS),
          Files.createDirectories(Paths.get(out).toAbsolutePath()));
      ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }
    Robolectric.setupContentProvider(FilesProvider.class, "files");
    ReactInstanceManager manager = startApp();
    System.out.println("component: " + manager.getMainComponentName());
    System.out.println("modules: " + manager.getNativeModules().keySet());
    String call = System.getProperty("call");
    if (call != null) {
      // When -Dargs is absent the method receives an empty JSON array, so only a method whose
      // parameters are all Promise or Callback can be called that way.
      System.out.println(call(manager, call, System.getProperty("args", "[]")));
    }
  }
}
