/*
 * FloatVector subtype with an extra float samples array, separate from the inherited values array.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class SampleVector extends FloatVector {
  private float[] samples;

  public final float[] getSamples() {
    return samples;
  }

  public final void setSamples(float[] value) {
    samples = value;
  }
}
