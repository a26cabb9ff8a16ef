/*
 * Makes a column-group placeholder that stores nothing of its own. GridX, Span and getCells all
 * cast getBox() to ITableColumnGroupBox and call the same method on it. Reads return the wrapped
 * box's values, and writes change that box.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableColumnGroupBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnGroupBox")
public class AbsolutePlaceholderTableColumnGroupBox extends AbsolutePlaceholderParentBox implements ITableColumnGroupBox {
    /**
     * GridX and Span are ints forwarded without bounds checks; a zero or negative value passes
     * straight through to the wrapped box.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnGroupBox.GridX")
    public final int getGridX() {
        return ((ITableColumnGroupBox) getBox()).getGridX();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnGroupBox.GridX")
    public final void setGridX(int value) {
        ((ITableColumnGroupBox) getBox()).setGridX(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnGroupBox.Span")
    public final int getSpan() {
        return ((ITableColumnGroupBox) getBox()).getSpan();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnGroupBox.Span")
    public final void setSpan(int value) {
        ((ITableColumnGroupBox) getBox()).setSpan(value);
    }

    /**
     * The parameter type restricts the wrapped box to ITableColumnGroupBox, which the casts in
     * every accessor and in getCells depend on.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnGroupBox.#ctor(ITableColumnGroupBox)")
    public AbsolutePlaceholderTableColumnGroupBox(ITableColumnGroupBox box) {
        super(box);
    }

    /**
     * Returns the wrapped box's Enumerable of TableCellBox as given, without iterating, filtering
     * or copying it here.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableColumnGroupBox.GetCells()")
    public final Enumerable<TableCellBox> getCells() {
        return ((ITableColumnGroupBox) getBox()).getCells();
    }
}
