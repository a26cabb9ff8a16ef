package com.belvovio.editor.internal.support.internal;

import java.util.Arrays;

/**
 * A growable list of packed points (x in the low 32 bits, y in the high 32 bits) with
 * insertion by position; equal lists hold the same points in the same order.
 */
public class PointList {

    private long[] items;
    private int count;

    public PointList() {
        this(4);
    }

    /** The capacity is only a hint of the number of points to come. */
    public PointList(int capacity) {
        items = new long[Math.max(capacity, 4)];
    }

    /** A list of the given points (copied). */
    public PointList(long[] points) {
        items = Arrays.copyOf(points, Math.max(points.length, 4));
        count = points.length;
    }

    /** A copy of source. */
    public PointList(PointList source) {
        items = Arrays.copyOf(source.items, Math.max(source.count, 4));
        count = source.count;
    }

    public int getCount() {
        return count;
    }

    public void add(long point) {
        insert(count, point);
    }

    /** Inserts point before position index (index == getCount appends). */
    public void insert(int index, long point) {
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException("Index must be within the bounds of the List.");
        }
        if (count == items.length) {
            items = Arrays.copyOf(items, count * 2);
        }
        System.arraycopy(items, index, items, index + 1, count - index);
        items[index] = point;
        count++;
    }

    public long get(int index) {
        checkIndex(index);
        return items[index];
    }

    public long getPoint(int index) {
        return get(index);
    }

    public void set(int index, long point) {
        checkIndex(index);
        items[index] = point;
    }

    public void removeAt(int index) {
        checkIndex(index);
        System.arraycopy(items, index + 1, items, index, count - index - 1);
        count--;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index was out of range. Must be non-negative and less than the size of the collection.");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PointList)) {
            return false;
        }
        PointList other = (PointList) obj;
        return count == other.count && Arrays.equals(items, 0, count, other.items, 0, other.count);
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (int i = 0; i < count; i++) {
            hash = 31 * hash + Long.hashCode(items[i]);
        }
        return hash;
    }
}
