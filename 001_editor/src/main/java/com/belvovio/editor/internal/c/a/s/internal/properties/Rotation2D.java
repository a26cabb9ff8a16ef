/*
 * Element entry holding an angle and a scale, both 0.0 until set, plus a solid flag from bit 13.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class Rotation2D extends ElementEntry {
  public Rotation2D(PropertyRecord source) {
    super(source);
  }

  public final boolean isSolid() {
    return testBit(13);
  }

  private float angle;

  public final float getAngle() {
    return angle;
  }

  public final void setAngle(float value) {
    angle = value;
  }

  private float scale;

  public final float getScale() {
    return scale;
  }

  /**
   * No check on scale, so zero or negative values are stored as given.
   */
  public final void setScale(float value) {
    scale = value;
  }
}
