package com.belvovio.editor.internal.shapes;

/**
 * Represents metrics of a cell within a layout.
 */
class CellMetrics
{
    /**
     * First row of the cell.
     */
    int firstRow;
    /**
     * First column of the cell.
     */
    int firstColumn;
    /**
     * Last row of the cell.
     */
    int lastRow;
    /**
     * Last column of the cell.
     */
    int lastColumn;
    /**
     * Left padding of the cell.
     */
    int marginLeft;
    /**
     * Top padding of the cell.
     */
    int marginTop;
    /**
     * Right padding of the cell.
     */
    int marginRight;
    /**
     * Bottom padding of the cell.
     */
    int marginBottom;
    int index;
    /**
     * The width of cell body.
     */
    double width;
    /**
     * The height of cell body.
     */
    double height;

    /**
     * Copies every field, including index and the double width and height. A new field must be
     * added here too, or copies will lose it.
     */
    void copyFrom(CellMetrics source)
    {
        firstRow = source.firstRow;
        firstColumn = source.firstColumn;
        lastRow = source.lastRow;
        lastColumn = source.lastColumn;
        marginLeft = source.marginLeft;
        marginTop = source.marginTop;
        marginRight = source.marginRight;
        marginBottom = source.marginBottom;
        index = source.index;
        width = source.width;
        height = source.height;
    }

}
