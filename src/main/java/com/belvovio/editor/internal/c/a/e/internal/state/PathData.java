/*
 * Holds a float coordinate array and an array of IntPoint segments; both arrays are stored as
 * given, and nothing here requires their lengths to match.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class PathData extends ModelElement {
  private float[] coords;
  private IntPoint[] segments;

  public final float[] getCoords() {
    return coords;
  }

  public final void setCoords(float[] value) {
    coords = value;
  }

  public final IntPoint[] getSegments() {
    return segments;
  }

  public final void setSegments(IntPoint[] value) {
    segments = value;
  }
}
