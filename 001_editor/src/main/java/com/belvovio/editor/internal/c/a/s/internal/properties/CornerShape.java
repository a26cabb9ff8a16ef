/*
 * Property record with width, height, a corner count and an owned corner rectangle, plus two shape
 * flags read from bits 14 and 15.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;

public class CornerShape extends BaseRecord {
  public CornerShape(PropertyRecord source) {
    super(source);
    // The only assignment of corners; setCorners copies into this instance rather than replacing
    // it.
    corners = new RectangleF2();
  }

  public final boolean isRound() {
    // Bits 14 and 15 are tested independently, so isRound and isSquare can both be true or both
    // false.
    return testBit(14);
  }

  public final boolean isSquare() {
    return testBit(15);
  }

  private float width;

  public final float getWidth() {
    return width;
  }

  public final void setWidth(float value) {
    width = value;
  }

  private float height;

  public final float getHeight() {
    return height;
  }

  public final void setHeight(float value) {
    height = value;
  }

  private RectangleF2 corners;

  public final RectangleF2 getCorners() {
    return corners;
  }

  public final void setCorners(RectangleF2 value) {
    value.copyTo(corners);
  }

  private int count;

  public final int getCornerCount() {
    return count;
  }

  public final void setCornerCount(int value) {
    count = value;
  }
}
