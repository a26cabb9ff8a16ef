package com.belvovio.editor.words.lists;

import com.belvovio.editor.htmlcss.symbols.FloatUtil;

/// <summary>
/// Margin values of parent list paragraph.
/// </summary>
public final class ParentMargins
{
    /**
     * Shared all-zero instance. The fields are final, so sharing it is harmless.
     */
    public static final ParentMargins EMPTY = new ParentMargins();

    // Margin (indent) of the parent paragraph text from the paragraph's left integer border (pt)
    private final float parentMargin;

    // Start position of the parent paragraph's label from the paragraph's left integer border (pt)
    private final float parentLabelStart;

    /**
     * Same values as EMPTY, but a separate instance.
     */
    public ParentMargins() {
        this(0, 0); 
    }
    public ParentMargins(float marginLeft, float labelStart) {
        this.parentMargin = marginLeft;
        this.parentLabelStart = labelStart;
    }

    public float getParentMargin() {
        return parentMargin;
    }

    public float getParentLabelStart() {
        return parentLabelStart;
    }

    /**
     * Empty only when both values pass FloatUtil.isFloatNearZero. A zero margin with a non-zero label
     * start is not empty.
     */
    public boolean isEmpty() {
        return FloatUtil.isFloatNearZero(parentMargin) && FloatUtil.isFloatNearZero(parentLabelStart);
    }

    @Override
    public String toString() {
        return String.format("ParentMargin: %spt; ParentLabelStart: %spt",parentMargin, parentLabelStart);
    }
}
