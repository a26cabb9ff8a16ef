/*
 * Exposes a table cell through a placeholder that keeps no cell state of its own. Every property
 * read or write is forwarded to the box returned by the inherited getBox(), cast to TableCellBox
 * on each call. The two LayoutUnit setters hand the wrapped box a copy rather than the caller's
 * object. The integer and boolean properties pass straight through. The constructor hands the
 * wrapped cell to AbsolutePlaceholderBase, and all later calls rely on getBox() yielding a
 * TableCellBox.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

/**
 * Implements TableCellBox only by delegation, so any value seen through this placeholder is the
 * wrapped cell's current value.
 */
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox")
public class AbsolutePlaceholderTableCellBox extends AbsolutePlaceholderBase implements TableCellBox {

    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.Colspan")
    public final int getColspan() {
        // The cast runs on every call, so a box from getBox() that is not a TableCellBox fails
        // here with ClassCastException rather than at construction.
        return ((TableCellBox) this.getBox()).getColspan();
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.Colspan")
    public final void setColspan(int value) {
        ((TableCellBox) this.getBox()).setColspan(value);
    }
    /**
     * Returns whatever LayoutUnit the wrapped cell returns, with no copy made here, so callers
     * should not assume they own the result.
     */
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.ContentHeight")
    public final LayoutUnit getContentHeight() {
        return ((TableCellBox) this.getBox()).getContentHeight();
    }
    /**
     * Passes value.copy() so the wrapped cell never shares the caller's LayoutUnit instance; a
     * null value throws NullPointerException before anything is forwarded.
     */
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.ContentHeight")
    public final void setContentHeight(LayoutUnit value) {
        ((TableCellBox) this.getBox()).setContentHeight(value.copy());
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.Empty")
    public final boolean isEmpty() {
        // The empty flag is read from the wrapped cell each time, so a change made directly on
        // that cell shows up here too.
        return ((TableCellBox) this.getBox()).isEmpty();
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.Empty")
    public final void setEmpty(boolean value) {
        ((TableCellBox) this.getBox()).setEmpty(value);
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.GridX")
    public final int getGridX() {
        // Grid column position is forwarded unchanged; no range check is done on this side.
        return ((TableCellBox) this.getBox()).getGridX();
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.GridX")
    public final void setGridX(int value) {
        ((TableCellBox) this.getBox()).setGridX(value);
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.Rowspan")
    public final int getRowspan() {
        return ((TableCellBox) this.getBox()).getRowspan();
    }
    /**
     * Like the other integer setters, the value reaches the wrapped cell unvalidated, so zero or
     * negative spans are left to it to handle.
     */
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.Rowspan")
    public final void setRowspan(int value) {
        ((TableCellBox) this.getBox()).setRowspan(value);
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.VerticalAlign")
    public final LayoutUnit getVerticalAlign() {
        return ((TableCellBox) this.getBox()).getVerticalAlign();
    }
    /**
     * Copies the unit just as setContentHeight does, so a null argument fails with
     * NullPointerException and the stored alignment is detached from the argument.
     */
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.VerticalAlign")
    public final void setVerticalAlign(LayoutUnit value) {
        ((TableCellBox) this.getBox()).setVerticalAlign(value.copy());
    }


    /// <summary>
    /// Аннотация оригинального бокса
    /// </summary>
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableCellBox.#ctor(ITableCellBox)")
    public AbsolutePlaceholderTableCellBox(TableCellBox annotatedBoxBase) {
        // The wrapped cell is stored by the base class; every property of this class depends on
        // getBox() later returning it as a TableCellBox.
        super(annotatedBoxBase);
    }
}
