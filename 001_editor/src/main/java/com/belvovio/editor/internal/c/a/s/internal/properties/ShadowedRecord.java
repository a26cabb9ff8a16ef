/*
 * Property record with clip, glow and shadow flags from bits 14, 13 and 11, integer offsets and
 * tilt, an Array2 fill and a matrix rectangle passed through copy().
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class ShadowedRecord extends BaseRecord {
  private RectangleF2 matrix;

  public ShadowedRecord(PropertyRecord source) {
    super(source);
    matrix = new RectangleF2();
  }

  public final boolean isClip() {
    return testBit(14);
  }

  public final boolean isGlow() {
    return testBit(13);
  }

  public final boolean isShadow() {
    return testBit(11);
  }

  private int horizontal;

  public final int getHorizontal() {
    return horizontal;
  }

  public final void setHorizontal(int value) {
    horizontal = value;
  }

  private int vertical;

  public final int getVertical() {
    return vertical;
  }

  public final void setVertical(int value) {
    vertical = value;
  }

  public final RectangleF2 getMatrix() {
    // Both getter and setter go through copy(), whereas the other rectangle fields in this package
    // are filled with copyTo; setMatrix reassigns the field, and a null argument throws
    // NullPointerException.
    return matrix.copy();
  }

  public final void setMatrix(RectangleF2 value) {
    matrix = value.copy();
  }

  private int tilt;

  public final int getTilt() {
    return tilt;
  }

  public final void setTilt(int value) {
    tilt = value;
  }

  private Array2 fill;

  public final Array2 getFill() {
    return fill;
  }

  public final void setFill(Array2 value) {
    fill = value;
  }
}
