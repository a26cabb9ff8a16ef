/*
 * Represents an inline, atomic, replaced box whose content comes from a Replacement object instead
 * of ordinary child boxes, so child enumeration is delegated to that replacement. It also keeps a
 * list-marker flag and two optional float values, a splitting offset on the Y axis and an unsplit
 * height, each held in a DefaultHolder. Both holders pass through copy() whenever they are read or
 * written. Moving the box shifts only its own X and Y position by the given deltas.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProtectedMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.Replacement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox")
@ApiType
public class InlineReplacedBox extends Box implements IInlineReplacedBox {
    /**
     * False unless setListMarker is called; it is only stored here and changes none of the other
     * members.
     */
    private boolean listMarker;
    /**
     * Stays null after the one-argument constructor until setReplacement is called, and
     * getAllChildren needs it to be non-null.
     */
    private Replacement replacement;

    /**
     * Each instance starts with its own holder built from Float.class, so the getter has something
     * to copy before any value is set; the setter swaps in a new holder instead of changing this
     * one.
     */
    private DefaultHolder<Float> splittingOffsetY = new DefaultHolder<Float>(Float.class);

    private DefaultHolder<Float> unsplittedHeight = new DefaultHolder<Float>(Float.class);

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.BoxType")
    public BoxType getBoxType() {
        return BoxType.INLINE_REPLACED_BOX;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.IsAtomicInlineLevelBox")
    public boolean isAtomicInlineLevelBox() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.IsInlineLevelBox")
    public boolean isInlineLevelBox() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.IsListMarker")
    public final boolean isListMarker() {
        return listMarker;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.IsListMarker")
    public final void setListMarker(boolean value) {
        listMarker = value;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.IsReplacedBox")
    public boolean isReplacedBox() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.Replacement")
    public final Replacement getReplacement() {
        return replacement;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.Replacement")
    public final void setReplacement(Replacement value) {
        replacement = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.SplittinOffsetY")
    public final DefaultHolder<Float> getSplittinOffsetY() {
        // Hands out the result of copy() rather than the field itself, and the setter likewise
        // stores value.copy(), so changes reach this box only through the setter.
        return splittingOffsetY.copy();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.SplittinOffsetY")
    public final void setSplittinOffsetY(DefaultHolder<Float> value) {
        splittingOffsetY = value.copy();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.UnsplittedHeight")
    public final DefaultHolder<Float> getUnsplittedHeight() {
        return unsplittedHeight.copy();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.UnsplittedHeight")
    public final void setUnsplittedHeight(DefaultHolder<Float> value) {
        // A null value throws NullPointerException here, the same as setSplittinOffsetY.
        unsplittedHeight = value.copy();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.#ctor(RenderStyle)")
    public InlineReplacedBox(RenderStyle style) {
        super(style);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.#ctor(string,RenderStyle,Replacement)")
    public InlineReplacedBox(String tag, RenderStyle style, Replacement replacement) {
        super(style);
        setTag(tag);
        setReplacement(replacement);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.GetAllChildren()")
    public Enumerable<IBox> getAllChildren() {
        // Yields the replacement's children, not any child list kept by Box, and throws
        // NullPointerException if no replacement has been set.
        return getReplacement().getAllChildren();
    }

    @Override
    @ApiMethod
    @ApiProtectedMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineReplacedBox.TranslateInternal(float,float,bool,bool)")
    protected void translateInternal(float dx, float dy, boolean translateAll, boolean translateRelative) {
        // A move of zero on both axes returns early and leaves the position untouched.
        if ((dx == 0) && (dy == 0)) {
            return;
        }

        // Each axis adds its float delta, converted to a LayoutUnit, to the current position. A
        // box at (10, 5) moved by dx=2 and dy=0 ends at (12, 5), and both axes are written even
        // when only one delta is non-zero.
        setPositionX(LayoutUnit.add(getPositionX(), LayoutUnit.fromFloat(dx)).copy());
        setPositionY(LayoutUnit.add(getPositionY(), LayoutUnit.fromFloat(dy)).copy());
    }

}
