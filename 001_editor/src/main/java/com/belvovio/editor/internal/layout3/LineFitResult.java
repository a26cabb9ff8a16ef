/*
 * Carries the outcome of fitting one line beside floats: the available width in start, the left
 * and right floats overlapping the line, a wrap flag, and the line's top as shift.
 * FloatLayoutContext builds it with the two-argument-flag constructor when there are no floats or
 * layout is finalized, and with the float constructor otherwise. Extents are float bottoms
 * measured from shift.
 */
package com.belvovio.editor.internal.layout3;

import com.belvovio.editor.internal.c.a.pd.internal.style.StrokeOperation;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.InlineLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class LineFitResult
{
    private LayoutBox leftFloat = null;
    private LayoutBox rightFloat = null;
    private boolean overlaps = false;
    private boolean overlapsComputed = false;
    private boolean hasLeft = false;
    private boolean wrapped = false;
    private int shift = 0;
    private int start;

    public LineFitResult(int start, LayoutBox left, LayoutBox right, boolean shouldWrap, int baseShift) {
        rightFloat = right;
        leftFloat = left;
        this.start = start;
        wrapped = shouldWrap;
        shift = baseShift;
    }

    public LineFitResult(int start) {
        this.start = start;
    }

    public LineFitResult(int start, boolean right, boolean shouldWrap) {
        this.start = start;
        // The second argument is stored in hasLeft and read back through hasRight;
        // FloatLayoutContext passes its finalized flag here.
        hasLeft = right;
        wrapped = shouldWrap;
    }

    public boolean hasFloat() {
        return leftFloat != null || rightFloat != null;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int offset) {
        start = offset;
    }

    public boolean hasRight() {
        return hasLeft;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    private static boolean hasWrappingAncestor(LayoutElement element) {
        // Walks from the element itself upward and returns true at the first InlineLayouter whose
        // stroke operator is 93.
        if (element == null)
            return false;
        InlineLayouter group = TypeHelper.tryCast(element, InlineLayouter.class);
        if (((group != null) && (((StrokeOperation)group.getOperation()).getOperator() == 93)))
            return true;
        return hasWrappingAncestor(element.getParent());
    }

    public boolean checkOverlaps() {
        // Computed once and cached, including a false result, so floats or ancestors changed
        // afterwards are not seen.
        if ((!overlapsComputed))
        {
            overlaps = (((leftFloat != null) && hasWrappingAncestor(leftFloat.getContext())) || ((rightFloat != null) && hasWrappingAncestor(rightFloat.getContext())));
            overlapsComputed = true;
        }
        return overlaps;
    }

    public boolean hasLeftFloat() {
        return leftFloat != null;
    }

    public boolean hasRightFloat() {
        return rightFloat != null;
    }

    public int getExtent() {
        return MathUtil.max(getLeftExtent(), getRightExtent());
    }

    public int getMaxExtent() {
        // With floats on both sides this returns the smaller extent, which belongs to the float
        // that ends first.
        if (hasLeftFloat() && hasRightFloat())
            return MathUtil.min(getLeftExtent(), getRightExtent());
        if (hasLeftFloat())
            return getLeftExtent();
        if (hasRightFloat())
            return getRightExtent();
        return 0;
    }

    public int getLeftExtent() {
        // Distance from the line top to the float's bottom; for example, a bottom of 180 with
        // shift 141 gives 39.
        return leftFloat != null ? leftFloat.getBottom() - shift : 0;
    }

    public int getRightExtent() {
        return rightFloat != null ? rightFloat.getBottom() - shift : 0;
    }

}
