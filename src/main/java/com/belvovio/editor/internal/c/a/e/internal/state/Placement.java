/*
 * Positions content at integer left and top with a float scale and attaches a ParagraphStyle;
 * CellFormat holds one as its cell. Fields are stored unchecked, so a zero or negative scale is
 * accepted.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class Placement extends ModelElement {
  private int left;
  private int top;
  private float scale;
  private ParagraphStyle textStyle;

  public final int getLeft() {
    return left;
  }

  public final void setLeft(int value) {
    left = value;
  }

  public final int getTop() {
    return top;
  }

  public final void setTop(int value) {
    top = value;
  }

  public final float getScale() {
    return scale;
  }

  public final void setScale(float value) {
    scale = value;
  }

  public final ParagraphStyle getTextStyle() {
    return textStyle;
  }

  public final void setTextStyle(ParagraphStyle value) {
    textStyle = value;
  }
}
