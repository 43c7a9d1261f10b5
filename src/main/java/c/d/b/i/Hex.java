/*
 * Formats a single byte as two uppercase hexadecimal digits, either as a String or as ASCII bytes.
 */
package c.d.b.i;

import java.nio.charset.StandardCharsets;

public final class Hex {
  public static String getString(byte c) {
    // OR-ing in 0x100 always gives three hex digits, and the leading 1 is then dropped; for
    // example, byte -1 becomes 0x1FF, then "1ff", then "FF".
    return Integer.toHexString(0xFF & c | 0x100).substring(1).toUpperCase();
  }

  public static byte[] getBytes(byte c) {
    return getString(c).getBytes(StandardCharsets.US_ASCII);
  }
}
