package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Stands in for an InlineReplacedBox and declares no fields. Each property casts getBox() to
 * InlineReplacedBox and forwards to it.
 */
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox")
public class AbsolutePlaceholderInlineReplacedBox extends AbsolutePlaceholder implements
        com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineReplacedBox
{
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.IsListMarker")
    public final boolean getIsListMarker()
    {
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineReplacedBox) this.getBox()).getIsListMarker();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.IsListMarker")
    public final void setIsListMarker(boolean value)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineReplacedBox) this.getBox()).setIsListMarker(value);
    }

    /**
     * The replacement box is passed through by reference in both directions.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.Replacement")
    public final com.belvovio.editor.internal.c.a.pd.internal.boxes2.InlineBlockBox getReplacement()
    {
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineReplacedBox) this.getBox())
                .getReplacement();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.Replacement")
    public final void setReplacement(com.belvovio.editor.internal.c.a.pd.internal.boxes2.InlineBlockBox value)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineReplacedBox) this.getBox()).setReplacement(value);
    }

    /**
     * Returns whatever holder the wrapped box returns; only the setter copies.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.SplittinOffsetY")
    public final DefaultHolder<Float> getSplittinOffsetY()
    {
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineReplacedBox) this.getBox()).getSplittinOffsetY();
    }

    /**
     * Stores value.copy() rather than the caller's holder, so the caller keeps its own holder
     * object. A null value throws NullPointerException before the wrapped box is touched.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.SplittinOffsetY")
    public final void setSplittinOffsetY(DefaultHolder<Float> value)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineReplacedBox) this.getBox()).setSplittinOffsetY(value.copy());
    }

    /**
     * As with SplittinOffsetY, the getter forwards the wrapped box's holder directly.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.UnsplittedHeight")
    public final DefaultHolder<Float> getUnsplittedHeight()
    {
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineReplacedBox) this.getBox()).getUnsplittedHeight();
    }

    /**
     * Copies the holder before storing, like setSplittinOffsetY; null throws NullPointerException.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.UnsplittedHeight")
    public final void setUnsplittedHeight(DefaultHolder<Float> value)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineReplacedBox) this.getBox()).setUnsplittedHeight(value.copy());
    }

    /**
     * Only an InlineReplacedBox is accepted, matching the cast each accessor applies to getBox().
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.#ctor(IInlineReplacedBox)")
    public AbsolutePlaceholderInlineReplacedBox(com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineReplacedBox box)
    {
        super(box);
    }
}
