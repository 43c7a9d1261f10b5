package c.d.b.i;

import android.content.Context;

public class d_2 {
  public enum a_2 {
    FULL,
    MINIMUM,
    NONE,
  }

  private static Context appContext;

  static {
    a_2 loadMode = a_2.MINIMUM;
  }

  public static void a(Context context) {
    // Only the first call stores a context; later calls are ignored.
    if (appContext == null) {
      appContext = context.getApplicationContext();
      appContext.getAssets();
    }
  }

}
