package c.d.b.i;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FragmentRulesTest {
  @Test
  public void aByteGivesTwoHexDigitsKeepingALeadingZero() {
    assertEquals("0A", b_2.b((byte) 0x0A));
    assertEquals("FF", b_2.b((byte) 0xFF));
    assertArrayEquals(new byte[] {'0', 'A'}, b_2.a((byte) 0x0A));
  }

  @Test
  public void theSixValueMatrixAndItsClonePrintJustTheSixValues() {
    c_2 matrix = new c_2(1, 2, 3, 4, 5, 6);
    assertEquals("[1.0,2.0,3.0,4.0,5.0,6.0]", matrix.toString());
    assertEquals(matrix.toString(), matrix.clone().toString());
  }
}
