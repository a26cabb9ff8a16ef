/*
 * Holds one group's start and end offsets, which are fixed at construction, along with replaceable
 * path commands, an offset array, a rectangle and an array of flag pairs. Arrays are stored and
 * returned as the references passed in, so callers share them with this object.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class GroupInfo
{
    private long endOffset = 0;
    private long startOffset = 0;
    private PathCommand[] subItems;
    private long[] offsets;

    /**
     * mode starts as an empty RectF (all zero) until set.
     */
    private RectF mode = RectF.empty();

    private BoolPair[] entries;


    GroupInfo(long startOffset, long endOffset)
    {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    final PathCommand[] getSubItems()
    {
        return subItems;
    }

    final void setSubItems(PathCommand[] subItems)
    {
        this.subItems = subItems;
    }

    final long[] getOffsets()
    {
        return offsets;
    }

    final void setOffsets(long[] value)
    {
        offsets = value;
    }

    final void setEntries(BoolPair[] value)
    {
        entries = value;
    }

    final BoolPair getEntry(int index)
    {
        // Returns null when no entries were set; once entries are set, an index outside the array
        // throws.
        if (entries == null)
        {
            return null;
        }
        else
        {
            return entries[index];
        }
    }

    final RectF getMode()
    {
        return mode;
    }

    final void setMode(RectF value)
    {
        mode = value;
    }

    final long getEndOffset()
    {
        return endOffset;
    }

    final long getStartOffset()
    {
        return startOffset;
    }
}
