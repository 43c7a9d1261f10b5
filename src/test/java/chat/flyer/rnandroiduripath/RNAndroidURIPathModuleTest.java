package chat.flyer.rnandroiduripath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

  @Test
  public void getPathReturnsAUriThatNoProviderAnswersUnchanged() throws Exception {
    assertEquals("return: content://nobody/doc.pdf", RunApp.call(RunApp.startApp(),
        "RNAndroidURIPath.getPath", "[\"content://nobody/doc.pdf\"]"));
  }
}
