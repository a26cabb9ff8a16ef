// Stand-in for the presentation engine's table, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ITable extends IGraphicalObject
{
    IRowCollection getRows();

    /** Whether the first row is formatted as a header. */
    boolean getFirstRow();

    /** Whether the last row is formatted as a total row. */
    boolean getLastRow();

    void setFirstRow(boolean value);

    void setLastRow(boolean value);

    ICell get_Item(int columnIndex, int rowIndex);

    /** Merges the cells of the rectangle the two cells span. */
    void mergeCells(ICell cell1, ICell cell2, boolean allowSplitting);
}
