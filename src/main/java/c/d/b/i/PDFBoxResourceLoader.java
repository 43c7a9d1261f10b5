/*
 * Keeps the application context from the first init call; later calls leave it unchanged, whatever
 * context they pass.
 */
package c.d.b.i;

import android.content.Context;

public class PDFBoxResourceLoader {
  public enum LoadMode {
    FULL,
    MINIMUM,
    NONE,
  }

  private static Context appContext;

  static {
    LoadMode loadMode = LoadMode.MINIMUM;
  }

  public static void init(Context context) {
    if (appContext == null) {
      // Stores the application-wide context taken from the given one, not the given context
      // itself.
      appContext = context.getApplicationContext();
      appContext.getAssets();
    }
  }

}
