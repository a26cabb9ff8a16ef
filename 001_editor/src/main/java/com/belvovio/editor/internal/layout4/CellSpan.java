/*
 * Records a cell and its start index; the inclusive end index is derived from the cell's span.
 */
package com.belvovio.editor.internal.layout4;

final class CellSpan
{
    private Cell cell;
    private int startIndex;

    public CellSpan()
    {
    }

    CellSpan(Cell cell, int startIndex)
    {
        this.cell = cell;
        this.startIndex = startIndex;
    }

    final Cell getCell()
    {
        return cell;
    }

    final int getStartIndex()
    {
        return startIndex;
    }

    final int getEndIndex()
    {
        // Inclusive: start 3 with span 2 gives end 4.
        return startIndex + getCell().getAttrs().getSpan() - 1;
    }
}
