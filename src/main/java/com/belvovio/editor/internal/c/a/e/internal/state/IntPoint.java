/*
 * Integer x and y coordinates as a ModelElement, with plain getters and setters and no checks.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class IntPoint extends ModelElement {
  private int x;
  private int y;

  public final int getX() {
    return x;
  }

  public final void setX(int value) {
    x = value;
  }

  public final int getY() {
    return y;
  }

  public final void setY(int value) {
    y = value;
  }
}
