/*
 * Precomputes column visibility so that isVisible needs only comparisons and one bit lookup. The
 * constructor takes the collection's trailing column as a boundary with its own hidden flag. It
 * then builds a bit mask over the stored columns, running from the first hidden column to the last
 * considered one, within startIndex and endIndex. When a mask exists, columns at or past the
 * boundary and beyond the mask's end take the trailing column's flag.
 */
package com.belvovio.editor.internal.shapes;

class ColumnVisibility
{
    private final int columnIndex;
    private final boolean hidden;
    private final int firstHiddenIndex;
    private final BitArray2 hiddenMask;

    ColumnVisibility(ColumnCollection owner, int startIndex, int endIndex)
    {
        int start;
        int end;
        // The boundary becomes 16384 and is not hidden when there is no trailing column, or when
        // endIndex is non-negative and the trailing column lies beyond it.
        if (owner.trailingColumn == null || endIndex >= 0 && owner.trailingColumn.getIndex() > endIndex)
        {
            this.columnIndex = 16384;
            this.hidden = false;
        }
        else
        {
            this.columnIndex = owner.trailingColumn.getIndex();
            this.hidden = owner.trailingColumn.isHidden();
        }
        if (owner.getCount() < 1)
        {
            this.firstHiddenIndex = -1;
            this.hiddenMask = null;
        }
        else
        {
            if (endIndex < 0)
            {
                start = owner.getCount() - 1;
            }
            else
            {
                // A negative position other than -1 decodes to -position - 2, the stored column
                // just before the insertion point; for example, -4 gives position 2. -1 means no
                // column lies before endIndex, so no mask is built.
                start = owner.findPosition(endIndex);
                if (start == -1)
                {
                    this.firstHiddenIndex = -1;
                    this.hiddenMask = null;
                    return;
                }
                if (start < 0)
                    start = -start - 2;
            }
            Column last = owner.getColumnByIndex(start);
            // No mask is built when the last considered column lies before startIndex.
            if (last.getIndex() < startIndex)
            {
                this.firstHiddenIndex = -1;
                this.hiddenMask = null;
            }
            else
            {
                // walk back from the last visible column to the nearest hidden one
                if (!last.isHidden())
                {
                    if (startIndex < 0)
                        end = 0;
                    else
                        end = startIndex;
                    while (start >= end)
                    {
                        last = owner.getColumnByIndex(start);
                        // Reaching a column below the lower limit (startIndex, or 0 when
                        // startIndex is negative) means no hidden column is in range, so the mask
                        // stays empty.
                        if (last.getIndex() < end)
                        {
                            this.firstHiddenIndex = -1;
                            this.hiddenMask = null;
                            return;
                        }
                        if (last.isHidden())
                            break;
                        start--;
                    }
                }
                // startIndex is turned from a column index into a position in the collection, and
                // a negative search result is decoded as an insertion point.
                if (startIndex < 0)
                    startIndex = 0;
                else if (startIndex > 0)
                {
                    startIndex = owner.searchRange(startIndex, 0, start);
                    if (startIndex < 0)
                        startIndex = -startIndex - 1;
                }
                end = -1;
                BitArray2 mask = null;
                // one bit per column from the first hidden column up to the last one
                for (; startIndex <= start; ++startIndex)
                {
                    Column current = owner.getColumnByIndex(startIndex);
                    if (current.isHidden())
                    {
                        if (end < 0)
                        {
                            end = current.getIndex();
                            // The mask spans from the first hidden column's index to the index of
                            // the column at position start, with both end bits set. For example,
                            // hidden columns 4 and 6 give a three-bit mask with bits 0 and 2 set,
                            // so column 5 reads as visible.
                            mask = BitArray2.create2(owner.getColumnByIndex(start).getIndex() - end + 1);
                            mask.setBit7(0, true);
                            mask.setBit7(mask.length() - 1, true);
                        }
                        else
                        {
                            mask.setBit7(current.getIndex() - end, true);
                        }
                    }
                }
                this.firstHiddenIndex = end;
                this.hiddenMask = mask;
            }
        }
    }

    public boolean isVisible(int columnIndex)
    {
        // Below the boundary, columns outside the mask are visible. From the boundary on, columns
        // past the mask's end take the trailing column's flag.
        if (columnIndex < this.columnIndex)
        {
            if (this.firstHiddenIndex <= -1 || columnIndex < this.firstHiddenIndex)
                return true;
            int maskIndex = columnIndex - this.firstHiddenIndex;
            if (maskIndex < this.hiddenMask.length())
                return !this.hiddenMask.getBit2(maskIndex);
            else
                return true;
        }
        else if (this.firstHiddenIndex >= 0 && columnIndex >= this.firstHiddenIndex)
        {
            int maskIndex = columnIndex - this.firstHiddenIndex;
            if (maskIndex < this.hiddenMask.length())
                return !this.hiddenMask.getBit2(maskIndex);
            else
                return !this.hidden;
        }
        else
        {
            return true;
        }
    }
}
