/*
 * Presents a table column as a placeholder that forwards every column property and its cell list
 * to the box from the inherited getBox(), cast to TableColumnBox. The placeholder keeps no column
 * state of its own, so reads and writes go to the wrapped column. The constructor passes the
 * column up to AbsolutePlaceholderParentBox, and every later call relies on getBox() returning a
 * TableColumnBox.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableColumnBox;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

/**
 * Extends the parent-box placeholder rather than the plain one, while still delegating the
 * column-specific members below.
 */
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnBox")
public class AbsolutePlaceholderTableColumnBox extends AbsolutePlaceholderParentBox implements TableColumnBox {

    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnBox.GridX")
    public final int getGridX() {
        // Each call repeats the cast, so a wrapped box of the wrong type fails with
        // ClassCastException on first use.
        return ((TableColumnBox) this.getBox()).getGridX();
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnBox.GridX")
    public final void setGridX(int value) {
        ((TableColumnBox) this.getBox()).setGridX(value);
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnBox.Span")
    public final int getSpan() {
        return ((TableColumnBox) this.getBox()).getSpan();
    }
    /**
     * The span is forwarded without any check, so zero or negative values reach the wrapped column
     * as given.
     */
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnBox.Span")
    public final void setSpan(int value) {
        ((TableColumnBox) this.getBox()).setSpan(value);
    }


    /// <summary>
    /// Аннотация оригинального бокса
    /// </summary>
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnBox.#ctor(ITableColumnBox)")
    public AbsolutePlaceholderTableColumnBox(TableColumnBox annotatedBox) {
        // The column is handed to the base class, which getBox() draws on for every member here.
        super(annotatedBox);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnBox.GetCells()")
    public final Enumerable<TableCellBox> getCells() {
        // Returns the wrapped column's own sequence of cells directly, with no copy or filtering.
        return ((TableColumnBox) this.getBox()).getCells();
    }

    /**
     * Unlike the LayoutUnit setters of the cell placeholder, this passes the caller's sequence
     * through unchanged, so the wrapped column may see later changes made through that same
     * object.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnBox.SetCells(IEnumerable<ITableCellBox>)")
    public final void setCells(Enumerable<TableCellBox> value) {
        ((TableColumnBox) this.getBox()).setCells(value);
    }
}
