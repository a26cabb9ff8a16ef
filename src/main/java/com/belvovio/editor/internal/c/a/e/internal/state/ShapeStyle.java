/*
 * Describes a shape's styling through an AffineMatrix brush, a FloatVector geometry and a
 * ScalePoint effect. The geometry setter accepts any FloatVector, so IntVector or SampleVector
 * instances can be stored there too.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.imaging.AffineMatrix;

public class ShapeStyle extends ModelElement {
  private AffineMatrix brush;
  private FloatVector geometry;
  private ScalePoint effect;

  public final AffineMatrix getBrush() {
    return brush;
  }

  public final void setBrush(AffineMatrix value) {
    brush = value;
  }

  public final FloatVector getGeometry() {
    return geometry;
  }

  public final void setGeometry(FloatVector value) {
    geometry = value;
  }

  public final ScalePoint getEffect() {
    return effect;
  }

  public final void setEffect(ScalePoint value) {
    effect = value;
  }
}
