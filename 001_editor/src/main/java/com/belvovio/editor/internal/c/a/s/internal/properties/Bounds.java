/*
 * Property record holding a left and top position and a corner rectangle, whose stored length is
 * pinned to one of two sizes chosen by flag bit 14.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;

public class Bounds extends BaseRecord {
  /**
   * Created once in the constructor and never reassigned; setCorners writes into this instance, so
   * getCorners always returns the same object.
   */
  private RectangleF2 corners;

  public Bounds(PropertyRecord source) {
    super(source);
    corners = new RectangleF2();
  }

  public final boolean isEnabled() {
    return testBit(14);
  }

  // The record has a fixed size of 28 bytes when enabled and 36 bytes otherwise.
  @Override
  public int getCount() {
    return isEnabled() ? 28 : 36;
  }

  @Override
  public int getLength() {
    return isEnabled() ? 28 : 36;
  }

  @Override
  public void setLength(int value) {
    // Accepts only the size that matches isEnabled and rejects anything else with
    // InvalidDataException; for example an enabled record given 36 throws.
    if (isEnabled() && value == 28)
      super.setLength(value);
    else if (!isEnabled() && value == 36)
      super.setLength(value);
    else
      throw new InvalidDataException("Invalid value");

  }

  @Override
  public void setCount(int value) {
    // Applies the same enabled-to-size check as setLength.
    if (isEnabled() && value == 28)
      super.setLength(value);
    else if (!isEnabled() && value == 36)
      super.setLength(value);
    else
      throw new InvalidDataException("Invalid value");

  }

  private float left;

  public final float getLeft() {
    return left;
  }

  public final void setLeft(float value) {
    left = value;
  }

  private float top;

  public final float getTop() {
    return top;
  }

  public final void setTop(float value) {
    top = value;
  }

  public final RectangleF2 getCorners() {
    return corners;
  }

  public final void setCorners(RectangleF2 value) {
    // Calls copyTo on the argument, so a null value throws NullPointerException.
    value.copyTo(corners);
  }
}
