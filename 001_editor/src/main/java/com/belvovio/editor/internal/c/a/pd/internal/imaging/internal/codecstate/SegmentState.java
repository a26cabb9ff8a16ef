/*
 * Holds one segment's geometry (x and y offset, width, height, and left, top and right edges)
 * together with a count, a capacity, flags and three arrays. The constructor preallocates 97
 * SampleEntry slots and 33 longs each for indices and offsets through allocator 1. reset zeroes
 * every scalar but keeps the arrays, while clone builds a copy whose arrays are separate from the
 * source's.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codeblock.CloneableSegment;

public class SegmentState implements CloneableSegment {
    private long xOffset;
    private long yOffset;

    private long width;
    private long height;

    private long left;
    private long top;
    private long right;

    /**
     * count and capacity are plain fields; neither is checked against the 97 slots allocated here.
     */
    private SampleEntry[] entries;

    private long count;
    private long capacity;

    private long[] indices;
    private long[] offsets;
    private long flags;

    public SegmentState() {
        entries = AllocatorFactory.getAllocator(
                1).allocateObjects(SampleEntry.class, 97L);
        indices = (long[]) AllocatorFactory.getAllocator(
                1).allocate(long.class, 33L);
        offsets = (long[]) AllocatorFactory.getAllocator(
                1).allocate(long.class, 33L);
    }

    public long getXOffset() {
        return xOffset;
    }

    public void setXOffset(long value) {
        xOffset = value;
    }

    public long getYOffset() {
        return yOffset;
    }

    public void setYOffset(long value) {
        yOffset = value;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long value) {
        width = value;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long value) {
        height = value;
    }

    public long getLeft() {
        return left;
    }

    public void setLeft(long value) {
        left = value;
    }

    public long getTop() {
        return top;
    }

    public void setTop(long value) {
        top = value;
    }

    public long getRight() {
        return right;
    }

    public void setRight(long value) {
        right = value;
    }

    public SampleEntry[] getEntries() {
        return entries;
    }

    public void setEntries(SampleEntry[] value) {
        entries = value;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long value) {
        count = value;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long value) {
        capacity = value;
    }

    public long[] getIndices() {
        return indices;
    }

    public void setIndices(long[] value) {
        indices = value;
    }

    public long[] getOffsets() {
        return offsets;
    }

    public void setOffsets(long[] value) {
        offsets = value;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long value) {
        flags = value;
    }

    /**
     * All ten scalar fields go to zero. entries, indices and offsets keep both their references
     * and their contents, so old data stays in them.
     */
    public void reset() {
        left = 0L;
        height = 0L;
        width = 0L;
        xOffset = 0L;
        flags = 0L;
        count = 0L;
        yOffset = 0L;
        right = 0L;
        capacity = 0L;
        top = 0L;
    }

    /**
     * offsets and indices must be non-null here because their own clone() is called. The copies
     * hold the same long values in new arrays, so later writes on either side stay separate.
     */
    @Override
    public Object clone() {
        SegmentState clone = (SegmentState) copyFields();

        clone.offsets = offsets.clone();
        clone.indices = indices.clone();
        // entries goes through ArrayCopier.copy rather than Object.clone.
        clone.entries = ArrayCopier.copy(entries);

        return clone;
    }

    // Shallow copy of all fields; clone() replaces the arrays afterwards
    protected Object copyFields() {
        // The constructor allocates three arrays that the assignments below immediately replace
        // with the source's references.
        SegmentState clone = new SegmentState();

        clone.left = left;
        clone.height = height;
        clone.width = width;
        clone.xOffset = xOffset;
        clone.flags = flags;
        clone.count = count;
        clone.yOffset = yOffset;
        clone.offsets = offsets;
        clone.indices = indices;
        clone.right = right;
        clone.capacity = capacity;
        clone.entries = entries;
        clone.top = top;

        return clone;
    }


}
