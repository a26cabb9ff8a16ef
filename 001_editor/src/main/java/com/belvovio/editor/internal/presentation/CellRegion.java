/*
 * Stores an inclusive column and row rectangle with an index and chart data cell, and tests
 * whether a cell position falls inside it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

class CellRegion {
    int columnEnd;
    long index;
    int rowEnd;
    ChartDataCell cell;
    int rowBegin;
    int columnBegin;

    public final boolean containsCell(int col, int row){

        if (col < 0)
        {
            throw new ArgumentOutOfRangeException("column");
        }

        if (row < 0)
        {
            throw new ArgumentOutOfRangeException("row");
        }

        // The bounds are inclusive: with columns 1 to 3, column 3 matches and column 4 does not.
        return col >= columnBegin && col <= columnEnd && row >= rowBegin && row <= rowEnd;
    }
}
