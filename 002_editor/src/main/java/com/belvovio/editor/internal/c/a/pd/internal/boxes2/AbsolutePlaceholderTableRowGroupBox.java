/*
 * Makes a row-group placeholder that forwards its header and footer flags to the wrapped
 * ITableRowGroupBox. Each call casts getBox() and reads or writes the flag there, so this class
 * holds no flag state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableRowGroupBox;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableRowGroupBox")
public class AbsolutePlaceholderTableRowGroupBox extends AbsolutePlaceholderParentBox implements ITableRowGroupBox {
    /**
     * The footer and header flags are independent here: each setter touches only its own flag on
     * the wrapped box, so setting one never clears the other.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableRowGroupBox.IsFooter")
    public final boolean isFooter() {
        return ((ITableRowGroupBox) getBox()).isFooter();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableRowGroupBox.IsFooter")
    public final void setFooter(boolean value) {
        ((ITableRowGroupBox) getBox()).setFooter(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableRowGroupBox.IsHeader")
    public final boolean isHeader() {
        return ((ITableRowGroupBox) getBox()).isHeader();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableRowGroupBox.IsHeader")
    public final void setHeader(boolean value) {
        ((ITableRowGroupBox) getBox()).setHeader(value);
    }

    /**
     * Only an ITableRowGroupBox can be wrapped, which keeps the casts in all four accessors valid
     * for boxes built through this constructor.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableRowGroupBox.#ctor(ITableRowGroupBox)")
    public AbsolutePlaceholderTableRowGroupBox(ITableRowGroupBox box) {
        super(box);
    }
}
