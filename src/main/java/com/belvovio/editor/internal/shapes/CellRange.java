/*
 * A mutable block of rows and columns. The no-argument constructor leaves both row bounds at -1
 * and both column bounds at 0.
 */
package com.belvovio.editor.internal.shapes;

class CellRange
{
    int rowFirst = -1;
    int colFirst = 0;
    int rowLast = -1;
    int colLast = 0;

    void copyFrom(CellRange e)
    {
        rowFirst = e.rowFirst;
        colFirst = e.colFirst;
        rowLast = e.rowLast;
        colLast = e.colLast;
    }

    CellRange()
    {
    }

    /**
     * Arguments come as first row, first column, last row, last column.
     */
    CellRange(int r1, int c1, int r2, int c2)
    {
        this.rowFirst = r1;
        this.rowLast = r2;
        this.colFirst = c1;
        this.colLast = c2;
    }
}
