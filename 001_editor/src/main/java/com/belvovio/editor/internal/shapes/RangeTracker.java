/*
 * Keeps a list of ColumnSpanAdjuster ranges and a map of row numbers that have been marked. track
 * looks up the most recently added range whose column index equals its argument. It adjusts that
 * range's spans when the cells hold shared ranges, sets a true flag for every row the range
 * covers, and then drops the range from the list. A range that is tracked once is gone, so a later
 * call with the same key finds the next older one or nothing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;

class RangeTracker
{
    private ArrayList rows = null;
    private Cells cells;
    private HashMap flags = null;

    public RangeTracker(Cells cs)
    {
        rows = new ArrayList();
        cells = cs;
        flags = new HashMap();
    }

    HashMap getFlags()
    {
        return flags;
    }

    void track(int row)
    {
        ColumnSpanAdjuster range = findRange(row);
        if (range == null) return;

        if (cells.sharedRanges.getCount() > 0)
        {
            range.adjustSpans(cells);
        }

        markRange(range);
        removeRange(range);
    }

    private void markRange(ColumnSpanAdjuster r)
    {
        // Start and end rows are both included, so a range over rows 4 to 6 adds flags for 4, 5
        // and 6.
        for (int i = r.getStartRow(); i <= r.getEndRow(); i++)
        {
            flags.put(i, true);
        }
    }

    void removeRange(ColumnSpanAdjuster range)
    {
        // Scans from the end and removes only the first match it finds, which is the newest entry
        // with that column index.
        for (int i = count() - 1; i >= 0; i--)
        {
            if (getRange(i).getColumnIndex() == range.getColumnIndex())
            {
                rows.remove(i);
                break;
            }
        }
    }

    ColumnSpanAdjuster getRange(int rowRef)
    {
        return (ColumnSpanAdjuster)rows.get(rowRef);
    }

    int count()
    {
        return rows.size();
    }

    ColumnSpanAdjuster findRange(int column)
    {
        //looks for in reverse order
        for (int i = count() - 1; i >= 0; i--)
        {
            ColumnSpanAdjuster range = getRange(i);
            if (range.getColumnIndex() == column)
            {
                return range;
            }
        }
        return null;
    }

    void addRange(ColumnSpanAdjuster value)
    {
        ListUtil.add(rows, value);
    }
}
