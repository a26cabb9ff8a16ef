/*
 * Offsets for a band one diameter wide. One outline stays on the path, and the other sits twice
 * the radius along the tangent's unit normal, on the side set by reversed.
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;

public class CircularAlignment extends AbstractPathAlignment {
  private final float radius;
  private final boolean reversed;

  public CircularAlignment(float radius, boolean reversed) {
    this.radius = radius;
    this.reversed = reversed;
  }

  @Override
  public boolean isReflective() {
    return true;
  }

  @Override
  public BoundingBox getNormalOffset(float parX, float parY) {
    BoundingBox bounds = new BoundingBox();
    final float lengthSq = parX * parX + parY * parY;
    if (lengthSq == 0) {
      bounds.left = bounds.top = bounds.right = bounds.bottom = 0;
    } else {
      final float length = (float) Math.sqrt(lengthSq);
      bounds.left = 0;
      bounds.top = 0;
      // Example: tangent (1,0) with radius 3 gives right/bottom (0,6) when not reversed and (0,−6)
      // when reversed. A zero tangent gives an all-zero box.
      bounds.right = 2 * parY * this.radius / length;
      bounds.bottom = -(2 * parX * this.radius) / length;
      if (!this.reversed) {
        bounds.right = -bounds.right;
        bounds.bottom = -bounds.bottom;
      }
    }
    return bounds;
  }
}
