// Stand-in for the presentation engine's table cell, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ICell extends ISlideComponent
{
    ITable getTable();

    ITextFrame getTextFrame();

    ICellFormat getCellFormat();

    int getColSpan();

    int getRowSpan();

    /** Width and height in points. */
    double getWidth();

    double getHeight();
}
