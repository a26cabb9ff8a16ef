/*
 * Wraps a FormulaCell for a sheet and draws or measures its text. write skips cells with no text
 * or not visible, prepares the cell, then hands text, font, size and margins to FormulaWriter.draw
 * unless the drawing type is in the skipped set. layout measures with FormulaWriter and always
 * records the extent on the cell's layoutInfo.
 */
package com.belvovio.editor.internal.cells.engine.core;

import com.belvovio.editor.internal.cells.engine.core.platform.system.drawing.TextExtent;
import com.belvovio.editor.internal.cells.engine.core.platform.system.drawing.TextSize;

class FormulaRecordWrapper extends RecordContainer
{
  FormulaRecordWrapper(Container container, Object source, int flags)
  {
    this.item = new FormulaCell((Sheet)container, source, 13, 17);
    this.item.getOptions().setMode(0);
  }

  FormulaCell getCell()
  {
    return (FormulaCell)this.item;
  }

  void write()
    throws Exception
  {
    FormulaCell cell = (FormulaCell)this.item;
    if (getTextLength() == 0)
      return;
    if (!isVisible())
      return;
    cell.prepare();
    // Types in the first group return without drawing; the second group and any other type fall
    // out of the switch and are drawn.
    switch (cell.getDrawing().getType())
    {
    case 2:
    case 5:
    case 8:
    case 11:
    case 16:
    case 20:
    case 23:
    case 26:
    case 30:
    case 33:
    case 39:
    case 42:
    case 52:
    case 55:
      return;
    case 3:
    case 4:
    case 6:
    case 7:
    case 9:
    case 10:
    case 12:
    case 13:
    case 14:
    case 15:
    case 17:
    case 18:
    case 19:
    case 21:
    case 22:
    case 24:
    case 25:
    case 27:
    case 28:
    case 29:
    case 31:
    case 32:
    case 34:
    case 35:
    case 36:
    case 37:
    case 38:
    case 40:
    case 41:
    case 43:
    case 44:
    case 45:
    case 46:
    case 47:
    case 48:
    case 49:
    case 50:
    case 51:
    case 53:
    case 54:
    case 56:
    case 57:
    case 58:
    case 59:
    case 60:
    case 61:
    case 62:
    }
    FormulaWriter.draw(cell.getDrawing().getTextFormat(), this.item.target, getText(), getFont(), this.item.getWidth(), this.item.getHeight(), getLeftMargin(), getTopMargin(), getRightMargin(), getBottomMargin());
  }

  TextExtent layout(TextSize textSize)
    throws Exception
  {
    FormulaCell cell = (FormulaCell)this.item;
    TextExtent extent = new TextExtent(0, 0);
    // A cell with no text or not visible gets a zero extent, which still replaces the one stored
    // in layoutInfo. Unlike write, the drawing type is not checked here.
    if ((getTextLength() != 0) && (isVisible()))
      extent = FormulaWriter.measure(cell.getDrawing().getTextFormat(), getText(), getFont(), this.item.getWidth(), textSize, getLeftMargin(), getTopMargin(), getRightMargin(), cell.getDrawing().getScale());
    cell.layoutInfo.setExtent(extent);
    return extent;
  }
}
