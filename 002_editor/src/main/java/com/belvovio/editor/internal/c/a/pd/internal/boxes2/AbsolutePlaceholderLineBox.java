/*
 * Exposes a line box through the placeholder wrapper. It inherits the parent-box forwarding from
 * AbsolutePlaceholderParentBox and adds the line-specific precalculated width and text indent.
 * Each of these accessors casts getBox() to LineBox and forwards to it, so both values are stored
 * only on the wrapped box.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderLineBox")
public class AbsolutePlaceholderLineBox extends AbsolutePlaceholderParentBox implements
        com.belvovio.editor.internal.c.a.pd.internal.boxes.LineBox
{
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderLineBox.PrecalculatedWidth")
    public final Tuple2<Float, Float> getPrecalculatedWidth()
    {
        // No copy of the tuple is made in this class, either when it is read or when it is
        // written.
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.LineBox) this.getBox()).getPrecalculatedWidth();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderLineBox.PrecalculatedWidth")
    public final void setPrecalculatedWidth(Tuple2<Float, Float> value)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.LineBox) this.getBox()).setPrecalculatedWidth(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderLineBox.TextIndent")
    public final float getTextIndent()
    {
        // Text indent is a plain float, read fresh from the wrapped box on every call.
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.LineBox) this.getBox()).getTextIndent();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderLineBox.TextIndent")
    public final void setTextIndent(float value)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.LineBox) this.getBox()).setTextIndent(value);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderLineBox.#ctor(ILineBox)")
    public AbsolutePlaceholderLineBox(com.belvovio.editor.internal.c.a.pd.internal.boxes.LineBox box)
    {
        // LineBox is passed up as a ParentBox. The inherited copyWithChildren, descendants and
        // spacing methods therefore forward to the same object that the line accessors cast to
        // LineBox.
        super(box);
    }
}
