/*
 * Declares a box that layout treats as both inline-level and atomic and that reports the
 * inline-block box type. It also carries one input flag that other code reads and sets through the
 * interface accessors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineBlockBox;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBlockBox")
@ApiType
public class InlineBlockBox extends InlineBox implements IInlineBlockBox {
    /**
     * Starts as false and changes only through setInput; nothing else in this class reads it
     * except isInput.
     */
    private boolean input;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBlockBox.BoxType")
    public BoxType getBoxType() {
        return BoxType.INLINE_BLOCK_BOX;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBlockBox.IsAtomicInlineLevelBox")
    public boolean isAtomicInlineLevelBox() {
        // This and isInlineLevelBox return constants, so no style or state can make an
        // inline-block box report otherwise.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBlockBox.IsInlineLevelBox")
    public boolean isInlineLevelBox() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBlockBox.IsInput")
    public final boolean isInput() {
        return input;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBlockBox.IsInput")
    public final void setInput(boolean value) {
        // No validation or side effect: the flag is simply stored for later reads through isInput.
        input = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBlockBox.#ctor(RenderStyle)")
    public InlineBlockBox(RenderStyle style) {
        super(style);
    }
}
