/*
 * Float weights array with a separate count; ParagraphStyle uses it for borderStyle and
 * background, and count is not checked against the array.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class WeightedFloats extends ModelElement {
  private float[] weights;
  private int count;

  public final float[] getWeights() {
    return weights;
  }

  public final void setWeights(float[] value) {
    weights = value;
  }

  public final int getCount() {
    return count;
  }

  public final void setCount(int value) {
    count = value;
  }
}
