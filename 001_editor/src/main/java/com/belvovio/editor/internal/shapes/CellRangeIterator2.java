package com.belvovio.editor.internal.shapes;

import java.util.Arrays;

/**
 * Iterates over rows consisting of clusters of sequential values separated by discontinuities.
 */
class CellRangeIterator2 extends BaseRangeIterator
{
    /**
     * ends[i] is the exclusive end of the cluster starting at starts[i]. Both hold sheet indices,
     * and starts must be sorted for the binary searches.
     */
    private final int[] ends;
    private int startBound;
    private int endBound;
    /**
     * Exclusive end of the current cluster, relative to offset.
     */
    private int rangeEnd;
    private int position;

    /**
     * Initializes a new instance of the CellRangeIterator2 class for the given
     * sheet and column range.
     *
     * @param outsideBorders    The style to return for cells that are outside the border.
     * @param insideBorders     The style to return for internal cells.
     * @param intentType        The CellIntent value for the values seen by the iterator.
     * @param starts            An array containing the indices of the starting points of
     *                          each cluster in the region to iterate.
     * @param ends              An array containing the indices of the ending points of
     *                          each cluster in the region to iterate.
     * @param firstIndex        The first starting point to include.
     * @param lastIndex         The last ending point to include.
     * @param isVertical        A value indicating whether the region is vertical.
     * @param streamId          The ID of the stream to iterate.
     * @param allowScaling      Indicates whether values may be rescaled.
     */
    public CellRangeIterator2(CellValue outsideBorders, CellValue insideBorders, int intentType, int[] starts, int[] ends, int firstIndex, int lastIndex, boolean isVertical, int streamId, boolean allowScaling)
    {
        // The bounds are computed before the super call because the base constructor receives
        // them.
        super(outsideBorders, insideBorders, intentType, starts, isVertical, firstIndex, lastIndex, streamId, allowScaling, buildBounds(starts, ends, firstIndex, lastIndex));
        this.ends = ends;
    }

    public CellRangeIterator2(CellValue outsideBorders, CellValue insideBorders, int intentType, int[] starts, int[] ends, int firstIndex, int lastIndex, boolean isVertical, int streamId, boolean allowScaling, int[] bounds)
    {
        super(outsideBorders, insideBorders, intentType, starts, isVertical, firstIndex, lastIndex, streamId, allowScaling, bounds);
        this.ends = ends;
    }

    /**
     * Initializes a new instance of the CellRangeIterator2 class,
     * creating a copy of an existing object.
     *
     * @param source The object to copy.
     */
    CellRangeIterator2(CellRangeIterator2 source)
    {
        super(source);

        // The ends array is shared, not copied, between an iterator and its copies.
        this.ends = source.ends;
        this.startBound = source.startBound;
        this.endBound = source.endBound;
        this.position = source.position;
        this.rangeEnd = source.rangeEnd;
    }

    @Override
    protected void reset()
    {
        setBounds(buildBounds(starts, ends, offset, limit));
    }

    @Override
    protected void setBounds(int[] state)
    {
        super.setBounds(state);
        startBound = state[2];
        endBound = state[3];

        // Mark the iteration as not started yet.
        //
        this.current = last;
        // One past endBound, so a region with one cluster stops at endBound, which honours
        // lastIndex.
        this.rangeEnd = endBound + 1;
    }

    @Override
    protected BaseRangeIterator createSubIterator(int newFirst, int newLast)
    {
        // newFirst is relative, so offset is added. newLast is passed through because fillBounds
        // treats lastIndex as a length measured from firstIndex.
        return new CellRangeIterator2(outside, inside, intentType, starts, ends, offset + newFirst, newLast, reversed, streamId, allowScaling);
    }

    @Override
    public CellIterator copy()
    {
        return new CellRangeIterator2(this);
    }

    @Override
    public CellIterator copy(Area2 bounds)
    {
        return new CellRangeIterator2(this);
    }

    @Override
    public CellValue getStyle(int position)
    {
        // An endBound below zero is the empty-range marker set by fillBounds.
        if (endBound < 0) {
            return outside;
        }

        position += offset;
        if (position < startBound || position > endBound) {
            return outside;
        }
        // A single cluster covers every position between startBound and endBound.
        if (first + 1 == last) {
            return inside;
        }

        // Example: starts {2,10}, ends {5,12}. Position 4 gets insertion point 1, and ends[0]=5 >
        // 4, so it is inside. Position 7 is outside.
        int index = Arrays.binarySearch(starts, first, first + (last - first), position);
        if (index > -1) {
            // Exact match found in `starts`.
            return inside;
        }

        // Either before or after a stream of values.
        //
        index = -index - 1;

        // Inside the preceding cluster if it ends after position.
        //
        return index > first && ends[index - 1] > position ? inside : outside;
    }

    @Override
    public void moveToStart() {
        current = first;
        if (endBound < 0) {
            // For an empty range, first equals last, so the first moveNext returns false.
            this.position = 0;
        } else {
            // Set it up so that moveNext increments it to the start:
            //
            this.position = startBound - 1;

            if (first + 1 < last) {
                // With several clusters, iteration first stops at the first cluster's end. A lone
                // cluster keeps endBound+1 from setBounds.
                this.rangeEnd = ends[first] - offset;
            }
        }
    }

    @Override
    public boolean moveNext()
    {
        // Stays within the current cluster until its exclusive end, then jumps straight to the
        // next cluster's start, skipping the gap.
        position++;

        if (position < rangeEnd) {
            return true;
        }

        current++;

        if (current >= last) {
            return false;
        }

        position = starts[this.current] - offset;
        rangeEnd = ends[this.current] - offset;

        return true;
    }

    @Override
    public boolean seekTo(int offset)
    {
        // The parameter offset is the target relative to the region and shadows the field; the
        // field is this.offset.
        if (offset > endBound) {
            current = last;
            return false;
        }

        // Special treatment for region that spans one cluster only:
        //
        if (first + 1 == last) {
            current = first;
            position = Math.max(startBound, offset);
            return true;
        }

        if (offset <= startBound)
        {
            current = first;
            position = startBound;
            rangeEnd = ends[current] - this.offset;

            return true;
        }

        int index;

        // Case: the target may lie within the current cluster,
        // or before it.
        //
        if (current < last)
        {
            // These fast paths avoid a binary search when the target is in or just before the
            // current cluster.
            if (offset < rangeEnd)
            {
                if (offset >= (starts[current] - this.offset))
                {
                    // Within same cluster.
                    position = offset;
                    return true;
                }

                if (current == first || offset >= (ends[current - 1] - this.offset))
                {
                    // Past the previous cluster,
                    // but not at the current one yet.
                    //
                    position = starts[current] - this.offset;
                    return true;
                }

                // The target precedes the current cluster, so only earlier clusters are searched.
                index = Arrays.binarySearch(starts, first, first + (current - first), offset + this.offset);
            }
            else
            {
                // A target equal to the exclusive end is the first position after this cluster, so
                // the result is the next cluster's start.
                if (offset == rangeEnd)
                {
                    current++;

                    if (current >= last) {
                        return false;
                    }

                    position = starts[current] - this.offset;
                    rangeEnd = ends[current] - this.offset;

                    return true;
                }

                current++;

                if (current == last) {
                    return false;
                }

                index = Arrays.binarySearch(starts, current, current + (last - current), offset + this.offset);
            }
        }
        else
            index = Arrays.binarySearch(starts, first, first + (last - first), offset + this.offset);

        if (index > -1)
        {
            // Exactly on start of some cluster.
            //
            position = starts[index] - this.offset;
            rangeEnd = ends[index] - this.offset;

            current = index;

            return true;
        }

        // Check if past the end of the preceding cluster.
        //
        index = -index - 1;

        // The target lies past startBound, so the insertion point is above first and index - 1 is
        // a valid cluster.
        rangeEnd = ends[index - 1] - this.offset;

        if (rangeEnd > offset)
        {
            current = index - 1;
            position = offset;
        }
        else
        {
            // The target is in a gap, so it moves to the following cluster. Because the target is
            // at most endBound, one always exists.
            position = starts[index] - this.offset;
            rangeEnd = ends[index] - this.offset;

            current = index;
        }

        return true;
    }

    @Override
    public int getPosition()
    {
        return position;
    }

    @Override
    public int getStartBound()
    {
        return startBound;
    }

    @Override
    public int getEndBound()
    {
        return endBound;
    }

    /**
     * Result layout: state[0] and state[1] are the first and exclusive last cluster; state[2] and
     * state[3] are the first and last position, relative to firstIndex.
     */
    static int[] buildBounds(int[] starts, int[] ends, int firstIndex, int lastIndex)
    {
        int[] result = new int[4];
        fillBounds(starts, ends, firstIndex, lastIndex, result);
        return result;
    }

    static void fillBounds(int[] starts, int[] ends, int firstIndex, int lastIndex, int[] state)
    {
        locateBounds(starts, firstIndex, lastIndex, state);

        int first = state[0];
        int last = state[1];

        // Need to figure out a) where the iteration starts (state[2]),
        // and b) the position at which it ends (state[3]).
        if (first == last)
        {
            // firstIndex is in a gap between clusters.
            // Check if there's a cluster ending after firstIndex.
            //
            if (first > 0 && ends[first - 1] > firstIndex)
            {
                // A cluster starting before firstIndex reaches into the range.
                //
                state[0]--;
                // The local copy follows state[0], so ends[first] reads the cluster that reaches
                // into the range.
                first--;

                // Foreground values start somewhere outside the
                // range, so ensure that moveNext considers the first
                // position to be within a cluster:
                //
                state[2] = 0;

                // Example: ends[first]=8, firstIndex=5, lastIndex=10 gives min(3,10)-1 = 2, so
                // positions 0 through 2.
                state[3] = Math.min(ends[first] - firstIndex, lastIndex) - 1;
            }
            else
            {
                // Both bounds set to -1 mark an empty range; getStyle and moveToStart test
                // endBound < 0.
                state[2] = -1;
                state[3] = -1;
            }
        }
        else
        {
            // Position at which we should stop iterating (zero-based offset).
            //
            state[3] = Math.min(ends[last - 1] - firstIndex, lastIndex) - 1;

            if (first > 0 && ends[first - 1] > firstIndex)
            {
                // Position at which we should start iterating (zero-based offset).
                state[0]--;

                // Foreground values start somewhere outside the
                // range, so ensure that moveNext considers the first
                // position to be within a cluster:
                //
                state[2] = 0;
            }
            else {
                // Example: starts[first]=7 with firstIndex=5 gives a startBound of 2.
                state[2] = starts[first] - firstIndex;
            }
        }
    }
}
