/*
 * Base for items in a line layout that read their metrics from a shared TextLayout2 kept in
 * context. The four insets map to ascent, descent, leading and font line height. The spacing
 * helpers pass the subclass's getExtent into the layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layoutitems;

import com.belvovio.editor.internal.imaging.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLine;

public abstract class AbstractLayoutItem implements TextLine {
    /**
     * Shared layout that supplies metrics, options, container size and rotation to every item
     * built on it.
     */
    protected final TextLayout2 context;

    protected AbstractLayoutItem(TextLayout2 textLayout) {
        context = textLayout;
    }

    @Override
    public float getInsetTop() {
        return context.getAscent();
    }

    @Override
    public float getInsetBottom() {
        return context.getDescent();
    }

    @Override
    public float getInsetLeft() {
        return context.getLeading();
    }

    @Override
    public float getInsetRight() {
        return context.getFontLineHeight();
    }

    protected float getAlignedStart() {
        return context.getBaseline(getExtent());
    }

    /**
     * Returns the same padded line height as getLeadingSpace, each computed from this item's
     * extent.
     */
    protected float getTrailingSpace() {
        return context.getLineHeightWithPadding(getExtent());
    }

    protected float getLeadingSpace() {
        return context.getLineHeightWithPadding(getExtent());
    }

    /**
     * In typographic mode there is no extra space. Otherwise the extra space is the scaled line
     * height minus the unscaled one: if getScaledLineHeight(10) gives 12, the result is 2.
     */
    protected float getExtraSpace() {
        if (context.getOptions().isTypographic()) {
            return 0.0f;
        }
        return context.getScaledLineHeight(getInsetRight()) - getInsetRight();
    }
}
