/*
 * Mutable holder pairing a shape node with an integer width; the setters store values as given,
 * with no check for null or negative width.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class BorderSpec extends GraphicsNode {
  private NodeBase shape;
  private int width;

  public final NodeBase getShape() {
    return shape;
  }

  public final void setShape(NodeBase value) {
    shape = value;
  }

  public final int getWidth() {
    return width;
  }

  public final void setWidth(int value) {
    width = value;
  }
}
