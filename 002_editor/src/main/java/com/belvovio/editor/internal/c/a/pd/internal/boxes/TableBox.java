package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * A table box is itself a parent box and carries its grid geometry as plain properties beside its
 * children. CollapsedBorderGrid is a pair of two-dimensional arrays with the same element type.
 * Each element pairs an (Integer, Float, Integer) triple with a (Byte, Float, Color2) triple, so
 * both arrays share one layout and the same code can read either. Column positions, column widths
 * and row heights are float arrays. Skipped header rows and skipped rows are int values, and split
 * status is a pair of Integers. Column groups are held as plain IBox entries in a List2, so no
 * TableColumnBox type is required of them.
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox")
@ApiType
public interface TableBox extends ParentBox 
{
    /**
     * 
     * Gets the collapsed border.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.CollapsedBorderGrid")
    Tuple2<Tuple2<Tuple3<Integer, Float, Integer>,Tuple3<Byte, Float, Color2>>[][],Tuple2<Tuple3<Integer, Float, Integer>,Tuple3<Byte, Float, Color2>>[][]> getCollapsedBorderGrid();
    /**
     * 
     * Sets the collapsed border.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.CollapsedBorderGrid")
    void setCollapsedBorderGrid(Tuple2<Tuple2<Tuple3<Integer, Float, Integer>,Tuple3<Byte, Float, Color2>>[][],Tuple2<Tuple3<Integer, Float, Integer>,Tuple3<Byte, Float, Color2>>[][]> value);
    /**
     * 
     * Gets the column groups.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.ColumnGroups")
    List2<IBox> getColumnGroups();
    /**
     * 
     * Sets the column groups.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.ColumnGroups")
    void setColumnGroups(List2<IBox> value);
    /**
     * 
     * Gets the column positions.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.ColumnPositions")
    float[] getColumnPositions();
    /**
     * 
     * Sets the column positions.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.ColumnPositions")
    void setColumnPositions(float[] value);
    /**
     * 
     * Gets the column widths.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.ColumnWidths")
    float[] getColumnWidths();
    /**
     * 
     * Sets the column widths.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.ColumnWidths")
    void setColumnWidths(float[] value);
    /**
     *  Gets or sets the skipped header rows.
     * 
     * @value The skipped header rows.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.SkippedHeaderRows")
    int getSkippedHeaderRows();
    /**
     *  Gets or sets the skipped header rows.
     * 
     * @value The skipped header rows.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.SkippedHeaderRows")
    void setSkippedHeaderRows(int value);
    /**
     *  Gets or sets the row heights.
     * 
     * @value The row heights.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.RowHeights")
    float[] getRowHeights();
    /**
     *  Gets or sets the row heights.
     * 
     * @value The row heights.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.RowHeights")
    void setRowHeights(float[] value);
    /**
     *  Gets or sets the skipped rows.
     * 
     * @value The skipped rows.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.SkippedRows")
    int getSkippedRows();
    /**
     *  Gets or sets the skipped rows.
     * 
     * @value The skipped rows.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.SkippedRows")
    void setSkippedRows(int value);
    /**
     *  Gets or sets the split status.
     * 
     * @value The split status.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.SplitStatus")
    Tuple2<Integer,Integer> getSplitStatus();
    /**
     *  Gets or sets the split status.
     * 
     * @value The split status.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.ITableBox.SplitStatus")
    void setSplitStatus(Tuple2<Integer,Integer> value);
}
