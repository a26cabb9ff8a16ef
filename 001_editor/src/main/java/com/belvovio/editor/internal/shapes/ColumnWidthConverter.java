/*
 * Converts between a width value and an integer index by delegating to ColumnWidthUtils with the
 * stored worksheet collection. With doubleUnits set, toIndex doubles its result with a left shift.
 * indexToWidth halves the index with a right shift first, so an odd index such as 7 is read as 3.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.WorksheetCollection;

class ColumnWidthConverter implements DoubleToIndexMapper
{
    private final WorksheetCollection columns;
    private final boolean doubleUnits;

    ColumnWidthConverter(WorksheetCollection columns, boolean doubleUnits)
    {
        this.columns = columns;
        this.doubleUnits = doubleUnits;
    }

    @Override
    public int toIndex(double doubleValue)
    {
        if (doubleUnits)
            return ColumnWidthUtils.toPixelsForChars(doubleValue, columns) << 1;
        else
            return ColumnWidthUtils.toPixelsForChars(doubleValue, columns);

    }

    public double indexToWidth(int index)
    {
        if (doubleUnits)
            return ColumnWidthUtils.toPixelWidth((double) (index >> 1), columns);
        else
            return ColumnWidthUtils.toPixelWidth((double) index, columns);
    }
}
