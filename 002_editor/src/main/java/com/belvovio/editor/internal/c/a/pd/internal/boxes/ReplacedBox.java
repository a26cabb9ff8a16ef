package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.DeviceSize;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

/**
 * Base of the replaced contents that measure and lay out themselves (ButtonBox, InputBox,
 * ImageStub, SelectSingle): the replaced box that holds one (its parent below) asks it for its
 * intrinsic size, its preferred widths and its baseline, lets it lay out its own boxes and reports
 * those as its children.
 */
public abstract class ReplacedBox implements Replacement {

    /** Whether drawing is clipped to the parent's content box; a form control's button draws unclipped. */
    public boolean isApplyClipping() {
        return true;
    }

    /** Lays out the content's own boxes inside parent; content without boxes of its own has nothing to do. */
    @Override
    public void doLayout(LayoutContext layoutContext, IBox parent, IndexSelector nextSelector, float maxHeight,
                         IBox rootBox, DeviceSize deviceSize, List2<AbsolutePlaceholder> pageAbsoluteBoxes,
                         List2<AbsolutePlaceholder> absoluteBoxes, List2<AbsolutePlaceholder> fixedBoxes) {
    }

    /** The content's own boxes; none unless a subclass lays some out. */
    @Override
    public Enumerable<IBox> getAllChildren() {
        return Aggregates.toSequence(java.util.Collections.<IBox>emptyList());
    }

    /**
     * The baseline measured from the parent's outer top edge: the bottom margin edge, as CSS 2.1
     * §10.8.1 gives for a replaced element.
     */
    public float getBaseline(IBox parent) {
        return LayoutUnit.toFloat(parent.getMarginHeight());
    }

    /** Intrinsic width and height; a holder without a value means the content has none. */
    public abstract Tuple2<DefaultHolder<Float>, DefaultHolder<Float>> getIntrinsicSize(float maxWidth);

    /** Max-content width: the intrinsic width (0 when there is none). */
    public float maxContentWidth(LayoutContext layoutContext, IBox parent, boolean pageNumberTemplateBox) {
        return intrinsicWidth();
    }

    /** Min-content width: a replaced content does not break, so it is its intrinsic width as well. */
    public float minContentWidth(LayoutContext layoutContext, IBox parent, boolean pageNumberTemplateBox) {
        return intrinsicWidth();
    }

    private float intrinsicWidth() {
        DefaultHolder<Float> width = getIntrinsicSize(Float.POSITIVE_INFINITY).getItem1();
        return width != null && width.hasValue() ? width.getValue().floatValue() : 0f;
    }
}
