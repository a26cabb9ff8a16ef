package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

/**
 * A table cell box. It carries the cell's place in the table grid (GridX, Colspan, Rowspan), the
 * height of its content, its vertical alignment offset and whether the cell is empty. Each
 * property is a getter and setter pair.
 */
@ApiType
public interface TableCellBox extends TablePartBox
{
    int getColspan();

    void setColspan(int value);

    LayoutUnit getContentHeight();

    void setContentHeight(LayoutUnit value);

    boolean isEmpty();

    void setEmpty(boolean value);

    int getGridX();

    void setGridX(int value);

    int getRowspan();

    void setRowspan(int value);

    LayoutUnit getVerticalAlign();

    void setVerticalAlign(LayoutUnit value);
}
