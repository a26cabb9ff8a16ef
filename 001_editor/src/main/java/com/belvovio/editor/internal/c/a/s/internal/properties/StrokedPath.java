/*
 * Property record for a path with stroke, fill and closed flags from bits 15, 14 and 11, a
 * thickness, a miter value and an Array2 paint.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class StrokedPath extends BaseRecord {
  public StrokedPath(PropertyRecord source) {
    super(source);
  }

  public final boolean isStroked() {
    return testBit(15);
  }

  public final boolean isFilled() {
    return testBit(14);
  }

  public final boolean isClosed() {
    return testBit(11);
  }

  private int thickness;

  public final int getThickness() {
    return thickness;
  }

  public final void setThickness(int value) {
    thickness = value;
  }

  private int miter;

  public final int getMiter() {
    return miter;
  }

  public final void setMiter(int value) {
    // Values below 3 throw ArgumentOutOfRangeException and leave the old miter; 3 is accepted. The
    // field starts at 0, below this floor, until the setter runs.
    if (value < 3)
      throw new ArgumentOutOfRangeException("value");

    miter = value;
  }

  private Array2 paint;

  public final Array2 getPaint() {
    return paint;
  }

  public final void setPaint(Array2 value) {
    paint = value;
  }
}
