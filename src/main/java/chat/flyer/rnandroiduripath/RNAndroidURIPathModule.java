/*
 * Exposes a synchronous JavaScript call that turns a content URI into a local file path. getPath
 * asks the content resolver for the item's display name, copies the URI's bytes into a temporary
 * file in the app cache directory, and returns that file's absolute path. If the query gives no
 * cursor, or opening or copying fails, it returns the input string unchanged.
 */
package chat.flyer.rnandroiduripath;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class RNAndroidURIPathModule extends ReactContextBaseJavaModule {

  public RNAndroidURIPathModule(final ReactApplicationContext reactContext) {
    super(reactContext);
  }


  @Override
  public String getName() {
    return "RNAndroidURIPath";
  }


  /**
   * Blocks the JavaScript thread until the whole copy is done, so large content delays the caller.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public final String getPath(String uriString) {
    Uri uri = Uri.parse(uriString);
    Cursor returnCursor = getReactApplicationContext()
            .getContentResolver()
            .query(uri, null, null, null, null);
    if (returnCursor != null) {
      int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
      // No row or no display name column gives no name: the copy keeps the default suffix.
      String fileName = returnCursor.moveToFirst() && nameIndex != -1 ? returnCursor.getString(nameIndex) : null;
      returnCursor.close();

      try {
        // getName drops any directory part of the display name, which then becomes the suffix; for
        // example, report.pdf gives a file like temp<number>report.pdf.
        File file = File.createTempFile(
                "temp",
                fileName == null ? null : new File(fileName).getName(),
                getReactApplicationContext().getCacheDir()
        );

        // The copy is only scheduled for removal at normal JVM exit; until then it stays in the
        // cache directory.
        file.deleteOnExit();
        BufferedSource source = Okio.buffer(Okio.source(getReactApplicationContext().getContentResolver().openInputStream(uri)));
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        sink.writeAll(source);
        sink.close();
        source.close();

        return file.getAbsolutePath();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }

    }

    // Reached when the query gave no cursor or after a caught I/O failure, so the caller gets back
    // its own string.
    return uriString;
  }

}
