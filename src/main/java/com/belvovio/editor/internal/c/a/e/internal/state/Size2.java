/*
 * Write-only integer width and height, with no getters; values are stored unchecked.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class Size2 extends ObjectBase {
  private int width;
  private int height;

  public final void setWidth(int value) {
    width = value;
  }

  public final void setHeight(int value) {
    height = value;
  }
}
