/*
 * Distribution that JustifyLayout uses when the content is at least as wide as the line. Each
 * non-fixed segment gets a weight equal to its style-computed width times its adjusted right, and
 * its base position is set from its end less that share of the remaining space.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linelayout;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class ProportionalDistribution extends LineDistribution {

    @Override
    public int naturalWidth(TextSegment2 segment) {
        return segment.getContext().getLayout().getStyle().computeWidth(segment.getContext());
    }

    /**
     Distributes the given space over the segments that are not fixed,
     in proportion to each segment's weighted natural width.
    */
    @Override
    public void distribute(GenericList<TextSegment2> line, int remainingSpace) {
        int total = 0;
        {
            Iterator<TextSegment2> iterator = line.iterator();
            try {
                while (iterator.hasNext()) {
                    TextSegment2 segment = iterator.next();
                    if (!segment.fixedWidth) {
                        // start is reused to hold the weight, so any earlier start value of a
                        // non-fixed segment is overwritten.
                        segment.start = naturalWidth(segment) * segment.getAdjustedRight();
                        total += segment.start;
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        {
            Iterator<TextSegment2> iterator = line.iterator();
            try {
                while (iterator.hasNext()) {
                    TextSegment2 t = iterator.next();
                    if (!t.fixedWidth) {
                        // Shares always subtract because of the absolute value. With weights 30
                        // and 10 (total 40) and remaining -20, a segment ending at 50 gets 50 - 15
                        // = 35, and the other loses 5.
                        double factor = (double) t.start / total;
                        t.setBaseLeft(TypeHelper.roundTo(Double.valueOf(t.getEnd() - MathUtil.abs(remainingSpace) * factor), 14));
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Reports room while the end sits below the base width the segment was measured at.
     */
    @Override
    protected boolean hasRoom(TextSegment2 segment) {
        return segment.getEnd() < segment.getBaseWidth();
    }
}
