/*
 * Makes a block-level replaced box: it reports BoxType.BLOCK_REPLACED_BOX and answers true to both
 * the block-level and the replaced checks. Its children come entirely from a held Replacement. Two
 * Float holders keep a vertical splitting offset and an unsplit height, and both pass through
 * copy() on every get and set. Moving the box shifts only its own X and Y through LayoutUnit
 * arithmetic.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.Replacement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox")
@ApiType
public class BlockReplacedBox extends Box implements ContainerBox {
    /**
     * Set by the (IBox, Replacement) and (String, RenderStyle, Replacement) constructors; the
     * RenderStyle-only constructor leaves it null, so getAllChildren needs setReplacement called
     * before it runs.
     */
    private Replacement replacement;
    /**
     * Starts as a holder created with Float.class; the field is only read or replaced through
     * copy(), never handed out directly.
     */
    private DefaultHolder<Float> splittinOffsetY = new DefaultHolder<Float>(Float.class);
    private DefaultHolder<Float> unsplittedHeight = new DefaultHolder<Float>(Float.class);

    /**
     * A constant type that callers can switch on; it does not depend on the replacement or the
     * style.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.BoxType")
    public BoxType getBoxType() {
        return BoxType.BLOCK_REPLACED_BOX;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.IsBlockLevelBox")
    public boolean isBlockLevelBox() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.IsReplacedBox")
    public boolean isReplacedBox() {
        return true;
    }

    /**
     * Stored as given, null included; nothing here copies the Replacement or checks it against the
     * box's style.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.Replacement")
    public final Replacement getReplacement() {
        return replacement;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.Replacement")
    public final void setReplacement(Replacement value) {
        replacement = value;
    }

    /**
     * Returns a copy() of the stored holder; the setter copies its argument, so a null argument
     * throws NullPointerException there.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.SplittinOffsetY")
    public final DefaultHolder<Float> getSplittinOffsetY() {
        return splittinOffsetY.copy();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.SplittinOffsetY")
    public final void setSplittinOffsetY(DefaultHolder<Float> value) {
        splittinOffsetY = value.copy();
    }

    /**
     * Handled the same way as the splitting offset: a copy() goes out on read, and a copy() of the
     * argument is stored on write.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.UnsplittedHeight")
    public final DefaultHolder<Float> getUnsplittedHeight() {
        return unsplittedHeight.copy();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.UnsplittedHeight")
    public final void setUnsplittedHeight(DefaultHolder<Float> value) {
        unsplittedHeight = value.copy();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.#ctor(IBox,Replacement)")
    public BlockReplacedBox(IBox replacementNode, Replacement replacement) {
        // The style comes from replacementNode through copy() inside the super call, so a null
        // replacementNode throws NullPointerException before the replacement is stored.
        super(replacementNode.getStyle().copy());
        setReplacement(replacement);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.#ctor(RenderStyle)")
    public BlockReplacedBox(RenderStyle defaultStyle) {
        super(defaultStyle);
    }

    /**
     * Java requires the super call first, so the tag and the replacement are set only after the
     * base Box is built from defaultStyle.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.#ctor(string,RenderStyle,Replacement)")
    public BlockReplacedBox(String name, RenderStyle defaultStyle, Replacement replacement) {
        super(defaultStyle);
        setTag(name);
        setReplacement(replacement);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.GetAllChildren()")
    public Enumerable<IBox> getAllChildren() {
        // The box has no child list of its own; a null replacement makes this call throw
        // NullPointerException.
        return getReplacement().getAllChildren();
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockReplacedBox.TranslateInternal(float,float,bool,bool)")
    protected void translateInternal(float dx, float dy, boolean withChildren, boolean translatePlaceholders) {
        // Returns early only when both deltas equal zero; -0f also compares equal to 0f, so it is
        // skipped as well.
        if (dx == 0f && dy == 0f)
            return;

        // Each axis converts its float delta with LayoutUnit.fromFloat and adds it to the current
        // position. For example, dx = 2.5f with dy = 0f moves X by 2.5 and still rewrites Y with a
        // zero delta. withChildren and translatePlaceholders are never read here.
        setPositionX(LayoutUnit.add(getPositionX(), LayoutUnit.fromFloat(dx)).copy());
        setPositionY(LayoutUnit.add(getPositionY(), LayoutUnit.fromFloat(dy)).copy());
    }
}
