/*
 * FloatVector subtype adding an int array, kept separately from the inherited float values and
 * count.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class IntVector extends FloatVector {
  private int[] items;

  public final int[] getItems() {
    return items;
  }

  public final void setItems(int[] value) {
    items = value;
  }
}
