/*
 * Presents an inline replaced box through the AbsolutePlaceholder wrapper. The constructor hands
 * the wrapped box to the superclass, and each accessor casts getBox() back to IInlineReplacedBox
 * and forwards the read or write to it. The class keeps no state of its own, so the list-marker
 * flag, replacement, splitting offset and unsplitted height all live on the wrapped box.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox")
public class AbsolutePlaceholderInlineReplacedBox extends AbsolutePlaceholder implements
        com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox
{
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.IsListMarker")
    public final boolean isListMarker()
    {
        // The cast succeeds only while getBox() yields an IInlineReplacedBox; the constructor
        // accepts only that type, and every accessor here assumes getBox() returns what was passed
        // in.
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox) this.getBox()).isListMarker();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.IsListMarker")
    public final void setListMarker(boolean value)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox) this.getBox()).setListMarker(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.Replacement")
    public final com.belvovio.editor.internal.c.a.pd.internal.boxes.Replacement getReplacement()
    {
        // Nothing is cached here; each call asks the wrapped box again, so a value set directly on
        // that box is seen at once.
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox) this.getBox())
                .getReplacement();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.Replacement")
    public final void setReplacement(com.belvovio.editor.internal.c.a.pd.internal.boxes.Replacement value)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox) this.getBox()).setReplacement(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.SplittinOffsetY")
    public final DefaultHolder<Float> getSplittinOffsetY()
    {
        // Returns the wrapped box's holder as it is given; unlike the setter, this getter takes no
        // copy().
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox) this.getBox()).getSplittinOffsetY();
    }

    /**
     * value must not be null, because copy() is called on it before forwarding. Only the copy
     * reaches the wrapped box, so later changes to the caller's holder do not reach it, as long as
     * copy() yields a separate holder.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.SplittinOffsetY")
    public final void setSplittinOffsetY(DefaultHolder<Float> value)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox) this.getBox()).setSplittinOffsetY(value.copy());
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.UnsplittedHeight")
    public final DefaultHolder<Float> getUnsplittedHeight()
    {
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox) this.getBox()).getUnsplittedHeight();
    }

    /**
     * Same rule as the offset setter: a null holder fails on copy(), and only the copy is passed
     * on.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.UnsplittedHeight")
    public final void setUnsplittedHeight(DefaultHolder<Float> value)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox) this.getBox()).setUnsplittedHeight(value.copy());
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderInlineReplacedBox.#ctor(IInlineReplacedBox)")
    public AbsolutePlaceholderInlineReplacedBox(com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox box)
    {
        // Every accessor in this class forwards through the box stored by the superclass here, and
        // this class does not check it for null.
        super(box);
    }
}
