/*
 * Addresses a cell by row and column and attaches a FillPaint as its content; all three are plain
 * mutable fields with no range or null checks.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class CellRef extends NodeBase {
  private int row;
  private int column;
  private FillPaint content;

  public final int getRow() {
    return row;
  }

  public final void setRow(int value) {
    row = value;
  }

  public final int getColumn() {
    return column;
  }

  public final void setColumn(int value) {
    column = value;
  }

  public final FillPaint getContent() {
    return content;
  }

  public final void setContent(FillPaint value) {
    content = value;
  }
}
