/*
 * A Sequence that holds a row count and an array of PointF2 cells; rows is not checked against the
 * length of that array.
 */
package com.belvovio.editor.internal.layout.model;

import com.belvovio.editor.internal.c.a.i.internal.resample.PointF2;

public final class Sheet extends Sequence
{
    private int rows;
    private PointF2[] cells;


    public final int getRows()
    {
        return rows;
    }


    public final void setRows(int value)
    {
        rows = value;
    }


    public final PointF2[] getCells()
    {
        return cells;
    }


    public final void setCells(PointF2[] value)
    {
        cells = value;
    }
}
