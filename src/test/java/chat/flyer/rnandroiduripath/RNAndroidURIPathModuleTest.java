/*
 * Exercises the RNAndroidURIPath module's getPath through RunApp.call, which hands back a non-void
 * result prefixed "return: ". Content providers registered under an authority serve files from a
 * temporary folder. The tests check three cases: the content is copied into the app cache under
 * the file's name; a provider that gives no display name or no row still gets its content copied;
 * and a URI that no provider answers comes back as given.
 */
package chat.flyer.rnandroiduripath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.facebook.react.ReactInstanceManager;
import com.sydalia.docconverter.RunApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class RNAndroidURIPathModuleTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void getPathCopiesTheContentIntoTheCache() throws Exception {
    // Bytes 0 to 255 cover every byte value, so any change made while copying shows up in the
    // comparison.
    byte[] bytes = new byte[256];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) i;
    }
    File source = folder.newFile("doc.pdf");
    Files.write(source.toPath(), bytes);
    Robolectric.setupContentProvider(RunApp.FilesProvider.class, "files");
    String path = RunApp.call(RunApp.startApp(), "RNAndroidURIPath.getPath",
        "[\"content://files" + source + "\"]").substring("return: ".length());
    assertTrue(path.startsWith(RuntimeEnvironment.getApplication().getCacheDir().getPath()));
    assertTrue(path.endsWith("doc.pdf"));
    assertArrayEquals(bytes, Files.readAllBytes(Paths.get(path)));
  }

  /** Answers with no display name column, and with no row for a file named "empty". */
  public static class NamelessProvider extends RunApp.FilesProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Only a SIZE column is offered, so looking up the display name column finds nothing.
      MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.SIZE});
      if (!uri.getPath().endsWith("empty")) {
        cursor.addRow(new Object[] {0});
      }
      return cursor;
    }
  }

  @Test
  public void getPathCopiesContentThatHasNoDisplayName() throws Exception {
    Robolectric.setupContentProvider(NamelessProvider.class, "nameless");
    ReactInstanceManager manager = RunApp.startApp();
    // One app start serves both files: "doc" is answered with a row that has no name, and "empty"
    // with no row at all; in both cases the copy must equal the file's content.
    for (String name : new String[] {"doc", "empty"}) {
      File source = folder.newFile(name);
      Files.write(source.toPath(), name.getBytes());
      String path = RunApp.call(manager, "RNAndroidURIPath.getPath",
          "[\"content://nameless" + source + "\"]").substring("return: ".length());
      assertArrayEquals(name.getBytes(), Files.readAllBytes(Paths.get(path)));
    }
  }

  @Test
  public void getPathReturnsAUriThatNoProviderAnswersUnchanged() throws Exception {
    // No provider is registered for the "nobody" authority, so the URI must come back unchanged.
    assertEquals("return: content://nobody/doc.pdf", RunApp.call(RunApp.startApp(),
        "RNAndroidURIPath.getPath", "[\"content://nobody/doc.pdf\"]"));
  }
}
