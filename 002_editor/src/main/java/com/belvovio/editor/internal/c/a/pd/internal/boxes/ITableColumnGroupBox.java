package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

/**
 * A table column group box. Like a column it has its grid position (GridX) and the number of grid
 * columns it spans (Span), both getter and setter pairs; getCells gives the cells of its columns.
 */
@ApiType
public interface ITableColumnGroupBox extends ParentBox
{
    int getGridX();

    void setGridX(int value);

    int getSpan();

    void setSpan(int value);

    Enumerable<TableCellBox> getCells();
}
