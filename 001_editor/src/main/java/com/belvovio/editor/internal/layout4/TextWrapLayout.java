/*
 * Places a range within a cell by computing its first and secondary vertical bounds and by
 * stepping candidate positions past ranges that overlap them. The bounds depend on the context's
 * type code, whether it is inline, whether wrapping is enabled and the wrap type. findNextStart
 * and findPreviousStart both use findOverlap over getRanges, while canUseStart and canUseEnd test
 * positions against the range and the secondary bounds.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import java.util.Iterator;

final class TextWrapLayout extends AbstractRangeLayout {
    TextWrapLayout(CellElement element, CellRange range) throws Exception {
        super(element, range);
    }

    @Override
    protected final TextRange getInitialBounds(LayoutBox2 box) throws Exception {
        return this.getContext().getTypeCode() == 25604 && !this.getContext().isInline() ? TextRange.ofRange(box) : super.getInitialBounds(box);
    }

    @Override
    protected final TextRange computeSecondaryBounds(LayoutBox2 box) throws Exception {
        if (this.getContext().isInline()) {
            return null;
        } else {
            // For type code 21595 with wrapping on, wrap type 0 copies the context bounds, 1 uses
            // the box length, 2 spans from 0 to the box size, and any other type gives no bounds.
            if (this.getContext().getTypeCode() == 21595) {
                if (!this.getContext().isWrapEnabled()) {
                    return null;
                }

                switch(this.getWrapType2()) {
                case 0: {
                    TextRange bounds = this.getContext().getBounds();
                    return new TextRange(bounds.getStart(), bounds.getEndPos());
                }
                case 1:
                    return TextRange.ofLength(box);
                case 2:
                    return new TextRange(0, box.getSize());
                default:
                    return null;
                }
            } else if (this.getContext().getTypeCode() != 25604) {
                return null;
            } else {
                // For type code 25604, wrap type 1 gives the box length even with wrapping off.
                // Otherwise, with wrapping on, bounds are dropped only when the wrap type is 2 or
                // 3 and the floating properties use a text-wrap type.
                if (this.getWrapType2() == 1) {
                    return TextRange.ofLength(box);
                } else if (!this.getContext().isWrapEnabled()) {
                    return null;
                } else {
                    boolean wrapsAround = this.getWrapType2() == 3 || this.getWrapType2() == 2;
                    boolean isTextWrap = FloatingShapeProperties2.isTextWrapType(this.getContext().getFloatingProperties().getWrapType());
                    return !wrapsAround || !isTextWrap ? TextRange.ofLength(box) : null;
                }
            }
        }
    }

    @Override
    protected final int findNextStart(int position) {
        // Moves to the lowest bottom among the ranges that overlap the window starting at
        // position.
        return this.findOverlap(position).getEndPos();
    }

    // Narrows to the ranges that overlap [position, position + range height).
    private TextRange findOverlap(int position) {
        int maxTop = Integer.MIN_VALUE;
        int minBottom = Integer.MAX_VALUE;
        // For example, position 10 and range height 5 give the window [10, 15); ranges [0, 12) and
        // [8, 20) both overlap, so the result runs from 8 to 12. With no overlapping range, both
        // extremes keep their initial values.
        int end = position + this.getRangeHeight();
        Iterator iterator = this.getRanges().iterator();

        while(iterator.hasNext()) {
            CellRange range;
            boolean overlaps = position < (range = (CellRange)iterator.next()).getBottom() && range.getTop() < end;
            if (overlaps) {
                minBottom = Math.min(minBottom, range.getBottom());
                maxTop = Math.max(maxTop, range.getTop());
            }
        }

        return new TextRange(maxTop, minBottom);
    }

    @Override
    protected final boolean canUseStart(int position, int offset) {
        // A start above the range's top is refused. With secondary bounds, the range's height
        // placed at offset must also end at or before the bounds' end: offset 40 and height 20
        // fail against an end of 50.
        boolean beforeRange = position < this.getRange().getTop();
        if (beforeRange) {
            return false;
        } else if (this.hasSecondaryBounds()) {
            TextRange bounds;
            return offset + this.getRange().getHeight() <= (bounds = this.getSecondaryBounds()).getEndPos();
        } else {
            return true;
        }
    }

    @Override
    protected final int findPreviousStart(int position) {
        this.hasSecondaryBounds();
        // The overlap window starts at the range's top when that lies above position, else at
        // position; the result is one range height above the highest overlapping top.
        boolean rangeFirst = this.getRange().getTop() < position;
        TextRange overlap = this.findOverlap(rangeFirst ? this.getRange().getTop() : position);
        int result = overlap.getStart() - this.getRangeHeight();
        this.getRange().getTop();
        return result;
    }

    @Override
    protected final boolean canUseEnd(int position, int offset) {
        // An end is usable only when secondary bounds exist and offset is at least their start.
        if (!this.hasSecondaryBounds()) {
            return false;
        } else {
            TextRange bounds;
            return offset >= (bounds = this.getSecondaryBounds()).getStart();
        }
    }

    @Override
    protected final long fallbackOffset(long offset) {
        // The argument is ignored; the range's own position is returned.
        return this.getRange().getPosition();
    }
}
