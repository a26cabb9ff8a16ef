package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

/**
 * A column box is both a table part and a parent box, so it also has the copyWithChildren
 * overloads. GridX and Span are plain int properties with a getter and setter each. Cells are
 * handed over as one enumerable through setCells and read back through getCells.
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.ITableColumnBox")
@ApiType
public interface TableColumnBox extends TablePartBox, ParentBox 
{
    /**
     * 
     * Gets the grid x.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableColumnBox.GridX")
    int getGridX();
    /**
     * 
     * Sets the grid x.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableColumnBox.GridX")
    void setGridX(int value);
    /**
     * 
     * Gets the span.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableColumnBox.Span")
    int getSpan();
    /**
     * 
     * Sets the span.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableColumnBox.Span")
    void setSpan(int value);
    
    /**
     * 
     * Sets the cells.
     * 
     * @param value The cells.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.ITableColumnBox.SetCells(IEnumerable<ITableCellBox>)")
    void setCells(Enumerable<TableCellBox> value);
    /**
     * 
     * Gets the cells.
     */
    Enumerable<TableCellBox> getCells();
}
