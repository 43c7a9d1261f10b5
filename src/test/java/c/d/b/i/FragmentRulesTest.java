/*
 * Checks that Hex gives two upper-case digits, keeping the leading zero both as text and as ASCII
 * bytes, and that the six-value Matrix and its clone print exactly those six entries.
 */
package c.d.b.i;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FragmentRulesTest {
  @Test
  public void aByteGivesTwoHexDigitsKeepingALeadingZero() {
    assertEquals("0A", Hex.getString((byte) 0x0A));
    assertEquals("FF", Hex.getString((byte) 0xFF));
    assertArrayEquals(new byte[] {'0', 'A'}, Hex.getBytes((byte) 0x0A));
  }

  @Test
  public void theSixValueMatrixAndItsClonePrintJustTheSixValues() {
    Matrix matrix = new Matrix(1, 2, 3, 4, 5, 6);
    assertEquals("[1.0,2.0,3.0,4.0,5.0,6.0]", matrix.toString());
    assertEquals(matrix.toString(), matrix.clone().toString());
  }
}
