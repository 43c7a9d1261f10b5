/*
 * Runs the RNImgPdf module's PDF operations through RunApp.call with one JSON object as the
 * argument, and reads back what each method resolves or rejects. Setup points Robolectric's public
 * storage at a temporary folder, so the outputs land in its Downloads folder, where PDFBox reopens
 * them. Source PDFs are 100 points wide with a distinct height for each page, so a page's size
 * shows which source page it came from. The tests cover building from images, counting, deleting,
 * splitting, password protection and merging, and a rejection for a missing file.
 */
package com.sydalia.docconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import com.facebook.react.ReactInstanceManager;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImgToPdfModuleTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private ReactInstanceManager app;
  private File downloads;

  @Before
  public void start() {
    // With the storage root in the temporary folder, every file the module writes is removed along
    // with that folder.
    ShadowEnvironment.setExternalStoragePublicDirectory(folder.getRoot().toPath());
    downloads = new File(folder.getRoot(), Environment.DIRECTORY_DOWNLOADS);
    app = RunApp.startApp();
  }

  /**
   * Wraps prop as the only element of a JSON array, so a method taking one ReadableMap receives
   * it; the result is what RunApp.call records, such as "resolve: 3".
   */
  private String call(String method, Map<String, Object> prop) throws Exception {
    return RunApp.call(app, "RNImgPdf." + method, new JSONArray().put(new JSONObject(prop)).toString());
  }

  /**
   * Writes a blank ARGB PNG of the given pixel size and returns its path.
   */
  private String image(String name, int width, int height) throws IOException {
    File file = new File(folder.getRoot(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
          .compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getPath();
  }

  /** Writes a PDF whose pages are 100 points wide and as tall as given. */
  private String pdf(String name, int... heights) throws IOException {
    File file = new File(folder.getRoot(), name);
    try (PDDocument document = new PDDocument()) {
      for (int height : heights) {
        document.addPage(new PDPage(new PDRectangle(100, height)));
      }
      document.save(file);
    }
    return file.getPath();
  }

  /**
   * Opens a PDF from the Downloads folder with the given password and lists each page's media box
   * as "WIDTHxHEIGHT" in whole points, e.g. "100x103".
   */
  private List<String> pageSizes(String name, String password) throws IOException {
    List<String> sizes = new ArrayList<>();
    try (PDDocument document = PDDocument.load(new File(downloads, name), password)) {
      for (PDPage page : document.getPages()) {
        sizes.add((int) page.getMediaBox().getWidth() + "x" + (int) page.getMediaBox().getHeight());
      }
    }
    return sizes;
  }

  @Test
  public void createPDFbyImagesMakesTheLastOfMoreThanThreePagesFourImagesTall() throws Exception {
    List<String> images = List.of(image("a.png", 300, 100), image("b.png", 450, 300),
        image("c.png", 90, 90), image("d.png", 1200, 1600));
    // The resolved value is a map, printed as {filePath=...}; width, height and percentageDiff are
    // all passed as 0.
    assertEquals("resolve: {filePath=" + downloads + "/out.pdf}", call("createPDFbyImages",
        Map.of("imagePaths", images, "name", "out", "width", 0, "height", 0, "percentageDiff", 0)));
    // Every page is 900 points wide; the heights run 300, 600 and 900, then 4800 for the last
    // page, which the test name calls four images tall.
    assertEquals(List.of("900x300", "900x600", "900x900", "900x4800"), pageSizes("out.pdf", ""));
  }

  @Test
  public void getPDFPageNumbersCountsThePages() throws Exception {
    assertEquals("resolve: 3", call("getPDFPageNumbers", Map.of("pdfPath", pdf("in.pdf", 1, 2, 3))));
  }

  @Test
  public void deletePdfPagesRemovesExactlyTheNumberedPagesInAnyOrder() throws Exception {
    // Page numbers start at 1 and are given as strings, out of order; of pages 101 to 104 tall,
    // removing 4, 1 and 2 must leave only the 103-tall page.
    Map<String, Object> prop = Map.of("pdfPath", pdf("in.pdf", 101, 102, 103, 104), "name", "out",
        "pdfPages", List.of("4", "1", "2"));
    assertEquals("resolve: " + downloads + "/out.pdf", call("deletePdfPages", prop));
    assertEquals(List.of("100x103"), pageSizes("out.pdf", ""));
  }

  @Test
  public void splitPdfFileWritesOnePageAFileInOrder() throws Exception {
    // The resolved path is the name with no extension, while each output file adds its page number
    // from 1 and ".pdf"; heights 101 and 102 show which page went into which file.
    Map<String, Object> prop = Map.of("pdfPath", pdf("in.pdf", 101, 102), "name", "part");
    assertEquals("resolve: " + downloads + "/part", call("splitPdfFile", prop));
    assertEquals(List.of("100x101"), pageSizes("part1.pdf", ""));
    assertEquals(List.of("100x102"), pageSizes("part2.pdf", ""));
  }

  @Test
  public void securePdfFilesNeedsThePassword() throws Exception {
    Map<String, Object> prop = Map.of("pdfPath", pdf("in.pdf", 101, 102), "password", "pw",
        "name", "safe");
    assertEquals("resolve: " + downloads + "/safe.pdf", call("securePdfFiles", prop));
    // Opening without the password must fail; opening with it shows both pages, and the encryption
    // key length must be 128 bits.
    assertThrows(InvalidPasswordException.class, () -> pageSizes("safe.pdf", ""));
    assertEquals(List.of("100x101", "100x102"), pageSizes("safe.pdf", "pw"));
    try (PDDocument safe = PDDocument.load(new File(downloads, "safe.pdf"), "pw")) {
      assertEquals(128, safe.getEncryption().getLength());
    }
  }

  @Test
  public void mergePdfFilesKeepsTheArrayOrder() throws Exception {
    // b.pdf is listed before a.pdf, so the heights 201, 101, 102 show that the array order is kept
    // rather than name order.
    Map<String, Object> prop = Map.of("pdfPaths", List.of(pdf("b.pdf", 201), pdf("a.pdf", 101, 102)),
        "name", "all");
    assertEquals("resolve: " + downloads + "/all.pdf", call("mergePdfFiles", prop));
    assertEquals(List.of("100x201", "100x101", "100x102"), pageSizes("all.pdf", ""));
  }

  @Test
  public void aFileThatCantBeReadRejectsWithFailed() throws Exception {
    // The path names a file that is never created; both a PDF read and an image read must reject
    // with code "failed", printed before the exception message.
    String missing = new File(folder.getRoot(), "missing").getPath();
    assertTrue(call("getPDFPageNumbers", Map.of("pdfPath", missing)).startsWith("reject: failed "));
    assertTrue(call("createPDFbyImages", Map.of("imagePaths", List.of(missing), "name", "out",
        "width", 0, "height", 0, "percentageDiff", 0)).startsWith("reject: failed "));
  }
}
