/*
 * Takes the boxes that OffsetReflection builds from radius, fraction and offset, then stretches
 * them per axis. Left and right are multiplied by scaleX, and top and bottom by scaleY, in place
 * on the box the superclass returned.
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;

public class ScaledAlignment extends OffsetReflection {
  private final float scaleX;
  private final float scaleY;

  public ScaledAlignment(float radius, float fraction, float offset, float scaleX, float scaleY) {
    super(radius, fraction, offset);
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  @Override
  public BoundingBox getNormalOffset(float parX, float parY) {
    BoundingBox bounds = super.getNormalOffset(parX, parY);
    this.scaleOffset(bounds);
    return bounds;
  }

  @Override
  public BoundingBox getOffset(float parX, float parY) {
    BoundingBox bounds = super.getOffset(parX, parY);
    this.scaleOffset(bounds);
    return bounds;
  }

  /**
   * Example: scaleX 2 and scaleY 0.5 turn left 1 and top 4 into left 2 and top 2.
   */
  private void scaleOffset(BoundingBox bounds) {
    bounds.left *= this.scaleX;
    bounds.top *= this.scaleY;
    bounds.right *= this.scaleX;
    bounds.bottom *= this.scaleY;
  }

}
