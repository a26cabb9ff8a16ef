/*
 * Keeps RowFormatInfo ranges ordered by index and found by binary search on startIndex and
 * endIndex. markIndex gives one index its own single-element range. A range holding the index is
 * split, and each piece keeps the formatting of the original. When no range holds the index, a new
 * range is inserted in sorted position.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class RangeList extends ArrayList
{
    // Splits the range containing index so that index gets a range of its own
    RowFormatInfo markIndex(int index) {
        RowFormatInfo range = null;
        // An empty list gets a single new range covering only the index.
        if (this.size() == 0) {
            range = new RowFormatInfo(index);
            this.add(range);
            return range;
        }
        int left = 0;
        int right = this.size() - 1;
        int position = 0;
        while (left <= right) {
            position = (left + right) / 2;
            range = (RowFormatInfo)this.get(position);
            if (index > range.endIndex) {
                left = position + 1;
            } else if (index < range.startIndex) {
                right = position - 1;
            } else {
                // Splitting 3–8 at 5 gives 3–4 (before), 5–5 (the original object) and 6–8
                // (after).
                int v1 = index - range.startIndex;
                if (v1 > 0) {
                    RowFormatInfo range2 = new RowFormatInfo(range.startIndex);
                    range2.endIndex = range2.startIndex + v1 - 1;
                    range2.copyFrom(range);
                    this.add(position, range2);
                    // The original has moved one slot right after the insert before it, so the
                    // position is bumped for the insert after it.
                    ++position;
                }
                v1 = range.endIndex - index;
                if (v1 > 0) {
                    RowFormatInfo range2 = new RowFormatInfo(index + 1);
                    range2.endIndex = range2.startIndex + v1 - 1;
                    range2.copyFrom(range);
                    this.add(position + 1, range2);
                    ++position;
                }
                range.startIndex = index;
                range.endIndex = index;
                return range;
            }
        }
        // When the last probed range lies below the index, the new range goes after it.
        if (range != null && range.startIndex < index) {
            ++position;
        }
        range = new RowFormatInfo(index);
        this.add(position, range);
        return range;
    }
}
