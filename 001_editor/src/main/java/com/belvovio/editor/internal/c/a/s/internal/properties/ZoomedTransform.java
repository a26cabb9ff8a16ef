/*
 * Element entry holding a rotation and a zoom, both 0.0 until set, plus a clipped flag from bit
 * 13.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class ZoomedTransform extends ElementEntry {
  public ZoomedTransform(PropertyRecord source) {
    super(source);
  }

  public final boolean isClipped() {
    return testBit(13);
  }

  private float rotation;

  public final float getRotation() {
    return rotation;
  }

  public final void setRotation(float value) {
    rotation = value;
  }

  private float zoom;

  public final float getZoom() {
    return zoom;
  }

  public final void setZoom(float value) {
    // Zoom is stored unchecked, so zero is accepted.
    zoom = value;
  }
}
