/*
 * Places a GraphicsObject in an integer rectangle given by x, y, width and height, together with
 * an integer rotation. All fields are mutable and unchecked, so negative sizes and any rotation
 * value are stored as given, and the content reference is kept without copying.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class Frame extends ContentBase {
  private int x;
  private int y;
  private int width;
  private int height;
  private int rotation;
  private GraphicsObject content;

  public final GraphicsObject getContent() {
    return content;
  }

  public final void setContent(GraphicsObject value) {
    content = value;
  }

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

  public final int getWidth() {
    return width;
  }

  public final void setWidth(int value) {
    width = value;
  }

  public final int getHeight() {
    return height;
  }

  public final void setHeight(int value) {
    height = value;
  }

  public final int getRotation() {
    return rotation;
  }

  public final void setRotation(int value) {
    rotation = value;
  }
}
