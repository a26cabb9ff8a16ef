/*
 * Records cell keys in rowMarks and colMarks as CONTAINED or BLOCKED, depending on the stack depth
 * at which they are reached, and isBlocked later uses those marks, the origin cell and an anchor
 * grid to answer for a cell. The firstRow and firstCol watermarks are shared by both paths. Each
 * map is used only while its tracking flag is set, and this class never creates the maps.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.compat.system.FormatSource;
import java.util.HashMap;
import java.util.Set;

class CellTracker2 implements FormatSource
{

    HashMap pending;
    HashMap rowMarks;
    HashMap colMarks;
    /**
     * Keys are decoded with Cell.indexFromKey, rowFromKey and columnFromKey. dispose clears this
     * map but keeps it, so hasCellInArea returns false afterwards.
     */
    HashMap cellKeys;
    /**
     * While a flag is true its map must exist, because recordAccess and isBlocked use it without a
     * null check.
     */
    boolean rowTracking = false, colTracking = false;
    long rowKey, colKey;
    /**
     * firstRow and firstCol hold the shallowest depth recorded so far.
     */
    int firstRow, firstCol, minRow = (int)Integer.MAX_VALUE;

    private CellBuffer buffer;

    @Override
    public void dispose()
    {
        if (pending != null)
        {
            pending.clear();
            pending = null;
        }

        if (rowMarks != null)
        {
            rowMarks.clear();
            rowMarks = null;
        }

        if (colMarks != null)
        {
            colMarks.clear();
            colMarks = null;
        }

        if (cellKeys != null)
            cellKeys.clear();

        if (buffer != null)
        {
            buffer.dispose();
            buffer = null;
        }
    }

    CellBuffer getBuffer()
    {
        // Built on first use. dispose disposes it and sets it to null, so the next call builds a
        // fresh one.
        if (buffer == null)
            buffer = new CellBuffer(100);

        return buffer;
    }

    void recordAccess(CalcTraceState tagState)
    {
        long[] tag = tagState.keyStack;
        int index = tagState.depth;
        // The key is the key-stack entry at the current depth, boxed to Long so that lookups match
        // the stored keys.
        Long key = tag[index];

        if (rowTracking)
        {
            // A depth shallower than the watermark marks the key CONTAINED and lowers the
            // watermark. Any other depth marks it BLOCKED, and an existing mark is never replaced.
            // Example: with firstRow 5, depth 3 gives CONTAINED and firstRow becomes 3; a later
            // depth 4 gives BLOCKED.
            if (firstRow > index)
            {
                if (!rowMarks.containsKey(key))
                    rowMarks.put(key, CycleDetectingSearch.CONTAINED_MARK);
                firstRow = index;
            }
            else
            {
                if (!rowMarks.containsKey(key))
                    rowMarks.put(key, CycleDetectingSearch.BLOCKED_MARK);
            }
        }

        if (colTracking)
        {
            if (firstCol > index)
            {
                if (!colMarks.containsKey(key))
                    colMarks.put(key, CycleDetectingSearch.CONTAINED_MARK);
                firstCol = index;
            }
            else
            {
                if (!colMarks.containsKey(key))
                    colMarks.put(key, CycleDetectingSearch.BLOCKED_MARK);
            }
        }
    }

    /**
     * Mode 1 checks the marks, the origin and the anchors, mode 2 hands off to
     * TraceMarks.isMarked, and any other mode returns false. updateAS lets a call write the
     * current stamp back.
     */
    boolean isBlocked(int row, CellLocation cell, boolean updateAS, CalcTraceState tagState)
    {
        if (tagState.settings.mode == 1)
        {
            long key = CellLocation.toKey(row, cell.column);

            if (rowTracking)
            {
                Object obj = rowMarks.get(key);
                if (obj != null)
                {
                    // A CONTAINED mark resets that axis's watermark to the current depth.
                    if (obj == CycleDetectingSearch.CONTAINED_MARK)
                    {
                        firstRow = tagState.depth;
                        if (colTracking)
                        {
                            obj = colMarks.get(key);

                            if (obj != null && (obj == CycleDetectingSearch.CONTAINED_MARK))
                                firstCol = tagState.depth;
                        }
                    }
                    else
                    {
                        // A row mark other than CONTAINED returns false unless column tracking
                        // finds the key CONTAINED or unmarked.
                        if (!colTracking)
                            return false;

                        obj = colMarks.get(key);
                        if (obj != null)
                        {
                            if (obj != CycleDetectingSearch.CONTAINED_MARK)
                                return false;
                            firstCol = tagState.depth;

                        }
                    }
                }
                else if (colTracking)
                {
                    obj = colMarks.get(key);
                    if (obj != null && obj == (CycleDetectingSearch.CONTAINED_MARK))
                        firstCol = tagState.depth;
                }
            }
            else if (colTracking)
            {
                Object obj = colMarks.get(key);
                if (obj != null)
                {
                    if (obj != CycleDetectingSearch.CONTAINED_MARK)                    
                        return false;
                    firstCol = tagState.depth;

                }
            }

            // Reaching the origin cell overwrites its marks with BLOCKED, even a CONTAINED one,
            // and returns false.
            if (cell.matches(tagState.origin))
            {
                if (rowTracking)
                    rowMarks.put(key, CycleDetectingSearch.BLOCKED_MARK);
                if (colTracking)
                    colMarks.put(key, CycleDetectingSearch.BLOCKED_MARK);
                return false;
            }

            // When there is no anchor grid, row or entry for the cell, the result is true.
            if (tagState.anchors == null || tagState.anchors[row] == null || tagState.anchors[row][cell.column] == null)
                return true;

            CursorState anchor = tagState.anchors[row][cell.column];
            // Only an anchor index of 0 or more that differs from the stamp gives true. Example:
            // with stamp 7 and index 3 the result is true, and with updateAS the index becomes 7,
            // so the next call with stamp 7 returns false.
            if (anchor.index > -1 && anchor.index != tagState.stamp)
            {
                if (updateAS)                    
                    anchor.index = tagState.stamp;
                
                return true;
            }
        }
        else if (tagState.settings.mode == 2)
        {
            long key = CellLocation.toKey(row, cell.column);
            boolean result = false;

            if (rowTracking)
            {
                result = TraceMarks.isMarked(key, rowMarks, tagState.stamp, updateAS);
                // Without updateAS a row hit returns at once; with updateAS the column map is
                // still passed to isMarked.
                if (result && !updateAS)
                    return true;
            }

            if (colTracking && TraceMarks.isMarked(key, colMarks, tagState.stamp, updateAS))
                result = true;

            if (result)
                return true;
        }

        return false;
    }

    /**
     * If rowKey equals colKey, only firstRow changes; any other key is ignored.
     */
    void setFirstIndex(long key, int firstIndex)
    {
        if (key == rowKey)
        {
            firstRow = firstIndex;
        }
        else if (key == colKey)
        {
            firstCol = firstIndex;
        }
    }

    /**
     * Scans every key, testing the index before the row and column against the area. An empty map
     * gives false.
     */
    boolean hasCellInArea(CellArea area, int index)
    {
        for (Long key : (Set<Long>) cellKeys.keySet())
        {
            if (Cell.indexFromKey(key) == index)
            {
                int x = Cell.rowFromKey(key);
                if (area.containsRow(x))
                {
                    int y = Cell.columnFromKey(key);
                    if (area.containsColumn(y))
                        return true;
                }
            }
        }
        return false;
    }
}
