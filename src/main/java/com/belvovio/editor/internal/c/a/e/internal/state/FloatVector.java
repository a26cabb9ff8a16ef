/*
 * Holds a float array and a separate count; nothing here ties count to the array's length.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class FloatVector extends ModelElement {
  private float[] values;
  private int count;

  public final float[] getValues() {
    return values;
  }

  public final void setValues(float[] value) {
    values = value;
  }

  public final int getCount() {
    return count;
  }

  public final void setCount(int value) {
    count = value;
  }
}
