/*
 * Records a laid-out math run as one or more text ranges plus a start index, a level, a compact
 * flag and a flags value. The text ranges are handled by the base class, and shifting them also
 * moves the start index.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.CellRange;

final class MathRun extends FitResult {
    private int start;
    private int level;
    private boolean compact;
    private int flags;

    /**
     * Builds a run with a single text range from the cell range's start position to its end,
     * taking its start index and a fixed maximum value; compact and flags stay false and 0.
     */
    MathRun(CellRange range, int level) {
        this.setRanges(new ArrayList<TextRange>(1));
        TextRange textRange = new TextRange(range.getStartPos(), range.getEnd());
        this.getRanges().add(textRange);
        this.start = range.getStartIndex();
        this.level = level;
        this.setMaxValue(1073741823);
    }

    MathRun(ArrayList<TextRange> textRanges, int start, int level, int maxValue, boolean compact, int flags) {
        this.setRanges(textRanges);
        this.level = level;
        this.setMaxValue(maxValue);
        this.compact = compact;
        this.flags = flags;
        this.start = start;
    }

    final int getStart() {
        return this.start;
    }

    final int getLevel() {
        return this.level;
    }

    final boolean isCompact() {
        return this.compact;
    }

    final int getFlags() {
        return this.flags;
    }

    @Override
    final void shiftRange(int shiftFrom, int shiftDistance) {
        super.shiftRange(shiftFrom, shiftDistance);
        // The start index moves by the same distance as the ranges, using offsetOf.
        this.start = offsetOf(this.start, shiftDistance);
    }
}
