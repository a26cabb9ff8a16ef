/*
 * Combines an AffineMatrix held as brush with a BrushObject held as paint; both are references
 * stored and returned as given, and null is not rejected.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.imaging.AffineMatrix;

public final class FillPaint extends ModelElement {
  private AffineMatrix brush;
  private BrushObject paint;

  public final AffineMatrix getBrush() {
    return brush;
  }

  public final void setBrush(AffineMatrix value) {
    brush = value;
  }

  public final BrushObject getPaint() {
    return paint;
  }

  public final void setPaint(BrushObject value) {
    paint = value;
  }
}
