/*
 * Represents an integer span with an inclusive start and an exclusive end. A span is built
 * directly or from a layout box's start and end indexes. It supports containment checks, shifting
 * and subtraction of other spans. No instance is changed after construction, so shift and subtract
 * return new objects.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class TextRange {
    private int start;
    private int end;

    TextRange(int start, int end) {
		this.end = end;
		this.start = start;
    }

    /**
     Returns range [0..box.getEndPosition - box.getStartPosition].
    */
    static TextRange ofLength(LayoutBox2 box) throws Exception {
        // For a box with indexes 5..12 this gives 0..7, a range measured from the box's own start.
        return new TextRange(0, box.getEndIndex() - box.getStartIndex());
    }

    /**
     Returns range [getRangeStart..getRangeEnd].
    */
    static TextRange ofRange(LayoutBox2 box) throws Exception {
        return new TextRange(box.getStartIndex(), box.getEndIndex());
    }

    /**
     Initial field value (inclusive).
    */
    final int getStart() {
        return start;
    }

    /**
     Final field value (exclusive).
    */
    final int getEndPos() {
        return end;
    }

    /**
    Returns the length of the range.
    */
    final int getLength() {
            return end - start;
    }

    final int getStartPos() {
        return start;
    }

    final int getStartIdx() {
        return start;
    }

    final int getEnd() {
        return end;
    }

    final boolean isEmpty() {
        return end == start;
    }

    private boolean overlaps(TextRange other) {
        // The comparisons are strict, so ranges that only touch, such as 0..5 and 5..9, do not
        // overlap.
        return start < other.end && end > other.start;
    }

    /**
     Checks if this range lies fully within another range (including equal).
    */
    final boolean contains(TextRange other) {
        return other.start <= start && end <= other.end;
    }

    final TextRange shift(int p) {
        return new TextRange(start + p, end + p);
    }

    /**
     Returns the parts of this range that are not covered by the specified ranges.
    */
    final ArrayList<TextRange> subtract(ArrayList<TextRange> excluded) {
        // Starts with this range and cuts each excluded range out of every piece left so far. An
        // overlap keeps only the part before the cut and the part after it. For example, 0..10
        // minus [2..4, 6..8] gives 0..2 and 4..10 after the first pass, then 0..2, 4..6 and 8..10
        // after the second.
        ArrayList<TextRange> result = new ArrayList<TextRange>();
        ListUtil.add(result, this);

        for (TextRange excludedRange : excluded) {
            ArrayList<TextRange> splitResult = new ArrayList<TextRange>();
            for (TextRange r : result) {
                if (r.overlaps(excludedRange)) {
                    if (excludedRange.start > r.start) {
                        ListUtil.add(splitResult, new TextRange(
                                r.start, excludedRange.start));
                    }
                    if (excludedRange.end < r.end) {
                        ListUtil.add(splitResult, new TextRange(
                                excludedRange.end, r.end));
                    }
                } else {
                    ListUtil.add(splitResult, r);
                }
            }
            result = splitResult;
        }

        return result;
    }

    @Override
    public final boolean equals(Object obj) {
		if(!(obj instanceof TextRange))
			return false;

		TextRange other = (TextRange) obj;
		return other.start == start && other.end == end;
    }

    @Override
    public final int hashCode() {
        // Multiplying start by 397 before the XOR makes swapped pairs hash differently: 1..2 gives
        // 399, while 2..1 gives 795.
        return start * 397 ^ end;
    }

    static TextRange EMPTY = new TextRange(0, 0);
}
