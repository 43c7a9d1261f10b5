// Stand-in for react-native-splash-screen: shows a launch screen placeholder, one solid colour in a
// dialog that the user can't cancel, over the activity.
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

public class SplashScreen {
  public static void show(Activity activity) {
    View launchScreen = new View(activity);
    launchScreen.setBackgroundColor(Color.rgb(33, 150, 243));
    Dialog dialog = new Dialog(activity);
    dialog.setContentView(launchScreen);
    dialog.setCancelable(false);
    dialog.show();
  }
}
