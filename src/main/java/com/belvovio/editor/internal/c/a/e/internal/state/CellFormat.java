/*
 * Groups a Placement and a BorderSpec for a cell, plus an offset that can only ever hold 0.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class CellFormat extends GraphicsNode {
  private int offset;
  private Placement cell;
  private BorderSpec border;

  /**
   * Any nonzero value throws ArgumentOutOfRangeException before assignment, so setOffset(5) throws
   * and leaves offset at 0.
   */
  public final void setOffset(int value) {
    if (value != 0) {
      throw new ArgumentOutOfRangeException("value");
    }

    offset = value;
  }

  public final Placement getCell() {
    return cell;
  }

  public final void setCell(Placement value) {
    cell = value;
  }

  public final BorderSpec getBorder() {
    return border;
  }

  public final void setBorder(BorderSpec value) {
    border = value;
  }
}
