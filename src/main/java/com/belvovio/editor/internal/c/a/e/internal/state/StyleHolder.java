/*
 * Keeps a RectangleF2 by value: the getter hands out a copy and the setter stores a copy, so
 * callers never share the held instance.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.imaging.RectangleF2;

public class StyleHolder extends ModelElement {
  private RectangleF2 style = new RectangleF2();

  public final RectangleF2 getStyle() {
    return style.copy();
  }

  /**
   * Calls copy on the argument, so a null value throws NullPointerException and leaves the old
   * style in place.
   */
  public final void setStyle(RectangleF2 value) {
    style = value.copy();
  }
}
