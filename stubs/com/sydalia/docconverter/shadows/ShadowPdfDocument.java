// Stand-in for Android's PdfDocument, which Robolectric does not implement: a Robolectric shadow
// that hands each page a Canvas over a Bitmap and writes the drawn Bitmaps as PDF pages through
// PdfBox-Android.
package com.sydalia.docconverter.shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
  private final PDDocument document = new PDDocument();
  private Bitmap pageBitmap;

  @Implementation
  protected void __constructor__() {
  }

  @Implementation
  protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
    pageBitmap = Bitmap.createBitmap(
        pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(pageBitmap) {
      @Override
      public void drawColor(int color) {
        // Robolectric's default canvas leaves a colour out but draws bitmaps: draw one of it.
        Bitmap fill = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        fill.eraseColor(color);
        drawBitmap(fill, 0, 0, null);
      }
    };
    return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
        ClassParameter.from(Canvas.class, canvas),
        ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
  }

  @Implementation
  protected void finishPage(PdfDocument.Page page) throws IOException {
    PDPage pdfPage = new PDPage(new PDRectangle(pageBitmap.getWidth(), pageBitmap.getHeight()));
    document.addPage(pdfPage);
    try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
      content.drawImage(LosslessFactory.createFromImage(document, pageBitmap), 0, 0);
    }
  }

  @Implementation
  protected void writeTo(OutputStream out) throws IOException {
    document.save(out);
  }

  @Implementation
  protected void close() throws IOException {
    document.close();
  }
}
