/*
 * Holds a cell value plus two optional collaborators, a style accessor and a path sink, and passes
 * each range through them. updateClip picks the accessor from a range's direction and extent.
 * apply then moves that accessor to the range and adds the range to the sink. copy and release
 * flip flags on the collaborators, which copies share with the original. Null collaborators are
 * skipped throughout, so with none set only the value changes.
 */
package com.belvovio.editor.internal.shapes;

class PaintState
{
    CellValue shape;
    CellStyleAccessor pathState;
    PathSink clipState;

    void reset()
    {
        shape = null;
        pathState = null;
        clipState = null;
    }

    void resetAt(Area2 range, int row, int col, boolean filtered)
    {
        shape = null;
        this.apply(range);
    }

    void apply(Area2 range)
    {
        if (pathState != null)
        {
            // forCell may return a different accessor for this range; that one is marked released
            // and replaces the old one before the range is applied to it.
            CellStyleAccessor forRange = this.pathState.forCell(range);
            if (this.pathState != forRange)
            {
                forRange.setReleased(true);
                this.pathState = forRange;
            }
            {
                this.pathState.apply(range);
            }
        }
        if (this.clipState != null)
        {
            clipState.addPath(range);
        }
    }

    /**
     * The value is duplicated, but the accessor and sink are the same objects in both states.
     * While shared they are flagged not released and not filled, and release sets both flags back
     * to true.
     */
    PaintState copy()
    {
        PaintState copy = new PaintState();
        if (shape != null)
        {
            copy.shape = this.shape.duplicate();
        }
        if (pathState != null)
        {
            pathState.setReleased(false);
            copy.pathState = this.pathState;
        }
        if (clipState != null)
        {
            clipState.setFilled(false);
            copy.clipState = this.clipState;
        }
        return copy;
    }

    void release()
    {
        if (pathState != null)
        {
            pathState.setReleased(true);
        }
        if (clipState != null)
        {
            clipState.setFilled(true);
        }
    }

    /**
     * Picks the accessor for a range. Direction 1 needs more than one row, direction 2 more than
     * one column, and direction 3 always applies. An empty list is first wrapped around the range,
     * and the caller should keep the returned list.
     */
    CellIterator updateClip(CellIterator list, Area2 range)
    {
        switch (range.direction)
        {
            case 1:
                if (range.size.getRows() > 1)
                {
                    if (list.isEmpty())
                    {
                        list = CellIteratorHelper.wrap(list, range);
                    }
                    // Two-dimensional case: 5 rows by 3 columns builds a RowColumnCache once, with
                    // flag false, and feeds it each range. 5 rows by 1 column installs the list
                    // itself instead.
                    if (range.size.getColumns() > 1)
                    {
                        if (pathState == null)
                        {
                            pathState = new RowColumnCache(range, false);
                        }

                        pathState.setStyle(range, list);
                    }
                    else
                    {
                        pathState = list;
                    }
                    return list;
                }
                break;
            case 2:
                if (range.size.getColumns() > 1)
                {
                    if (list.isEmpty())
                    {
                        list = CellIteratorHelper.wrap(list, range);
                    }
                    if (range.size.getRows() > 1)
                    {
                        if (pathState == null)
                        {
                            pathState = new RowColumnCache(range, true);
                        }
                        pathState.setStyle(range, list);
                    }
                    else
                    {
                        pathState = list;
                    }
                    return list;
                }
                break;
            case 3:
                if (list.isEmpty())
                {
                    list = CellIteratorHelper.wrap(list, range);
                }
                pathState = list;
                return list;
        }
        // Any other direction, or direction 1 with one row or direction 2 with one column, ends
        // here with the shared NullObjectNode and returns the list unwrapped.
        pathState = NullObjectNode.INSTANCE;
        return list;
    }
}
