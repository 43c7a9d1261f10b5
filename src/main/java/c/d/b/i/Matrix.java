package c.d.b.i;

public final class Matrix implements Cloneable {

  static final float[] IDENTITY =
      new float[] {
        1.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 1.0f
      };

  /** The nine values of the 3x3 matrix. */
  private final float[] values;

  /** Creates an identity matrix. */
  public Matrix() {
    this.values = new float[IDENTITY.length];
    System.arraycopy(IDENTITY, 0, this.values, 0, IDENTITY.length);
  }

  /**
   * Creates a matrix using the given values.
   *
   * @param m00 initial value for row 0, column 0.
   * @param m01 initial value for row 0, column 1.
   * @param m10 initial value for row 1, column 0.
   * @param m11 initial value for row 1, column 1.
   * @param m20 initial value for row 2, column 0.
   * @param m21 initial value for row 2, column 1.
   */
  public Matrix(float m00, float m01, float m10, float m11, float m20, float m21) {
    // Entries 2 and 5 stay 0 and entry 8 is set to 1, so the last column is (0, 0, 1).
    this.values = new float[IDENTITY.length];
    values[0] = m00;
    values[1] = m01;
    values[3] = m10;
    values[4] = m11;
    values[6] = m20;
    values[7] = m21;
    values[8] = 1f;
  }

  @SuppressWarnings("IncorrectClone")
  @Override
  public Matrix clone() {
    // Uses new rather than super.clone(), which would share the final values array.
    Matrix result = new Matrix();
    System.arraycopy(this.values, 0, result.values, 0, 9);
    return result;
  }

  @Override
  public String toString() {
//    project only 6 values
    StringBuffer sb = new StringBuffer("");
    // Indices 2, 5 and 8 are skipped; the six-value constructor fixes them at 0, 0 and 1.
    sb.append("[")
    .append(values[0]+",")
    .append(values[1]+",")
    .append(values[3]+",")
    .append(values[4]+",")
    .append(values[6]+",")
    .append(values[7]+"]");

    return sb.toString();
  }

}
