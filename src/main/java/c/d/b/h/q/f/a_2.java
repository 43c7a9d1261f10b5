/*
 * Wraps a PDFBox COS dictionary so it can be passed wherever a COSObjectable is expected, and
 * returns it unchanged.
 */
package c.d.b.h.q.f;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

public class a_2 implements COSObjectable {
  private final COSDictionary provider;

  public a_2(COSDictionary provider) {
    this.provider = provider;
  }

  @Override
  public COSBase getCOSObject() {
    return provider;
  }
}
