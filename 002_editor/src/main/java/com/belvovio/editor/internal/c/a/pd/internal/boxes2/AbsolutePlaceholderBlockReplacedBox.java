/*
 * Forwards a wrapped block replaced box's replacement, split offset and unsplitted height. Each
 * accessor casts the result of getBox() to ContainerBox and reads or writes through it, so this
 * class keeps none of these values itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.Replacement;

/**
 * Setting a value here changes the inner box, and the change shows through both objects.
 */
@ApiType
@DocReference(value="T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderBlockReplacedBox")
public class AbsolutePlaceholderBlockReplacedBox extends AbsolutePlaceholder implements ContainerBox
{
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderBlockReplacedBox.Replacement")
    public final Replacement getReplacement()
    {
        // The getter returns whatever the inner box holds, with no copying or defaulting.
        return ((ContainerBox)getBox()).getReplacement();
    }
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderBlockReplacedBox.Replacement")
    public final void setReplacement(Replacement value)
    {
        ((ContainerBox)getBox()).setReplacement(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderBlockReplacedBox.SplittinOffsetY")
    public final DefaultHolder<Float> getSplittinOffsetY()
    {
        return ((ContainerBox)getBox()).getSplittinOffsetY();
    }
    /**
     * Hands the inner box value.copy() rather than the caller's holder. A null value throws
     * NullPointerException before the inner box is touched.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderBlockReplacedBox.SplittinOffsetY")
    public final void setSplittinOffsetY(DefaultHolder<Float> value)
    {
        ((ContainerBox)getBox()).setSplittinOffsetY(value.copy());
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderBlockReplacedBox.UnsplittedHeight")
    public final DefaultHolder<Float> getUnsplittedHeight() 
    {
        return ((ContainerBox)getBox()).getUnsplittedHeight();
    }
    /**
     * Like setSplittinOffsetY: the inner box gets value.copy(), and a null value throws.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderBlockReplacedBox.UnsplittedHeight")
    public final void setUnsplittedHeight(DefaultHolder<Float> value) 
    {
        ((ContainerBox)getBox()).setUnsplittedHeight(value.copy());
    }
    /**
     * Initializes a new instance of the {@link AbsolutePlaceholderBlockReplacedBox} class.
     *
     * @param containerBox The block replaced box.
     */
    @ApiMember
    @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderBlockReplacedBox.#ctor(IBlockReplacedBox)")
    public AbsolutePlaceholderBlockReplacedBox(ContainerBox containerBox)
    {
        // The containerBox passed in goes to AbsolutePlaceholder. If getBox() later returns
        // something that is not a ContainerBox, every accessor here fails with ClassCastException.
        super(containerBox);
    }
}
