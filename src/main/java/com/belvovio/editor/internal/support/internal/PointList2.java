package com.belvovio.editor.internal.support.internal;

import java.util.Arrays;

/**
 * A growable list of packed points (x as float bits in the low 32 bits, y in the high 32 bits,
 * as PointFactory packs them).
 */
public class PointList2 {

    private long[] items;
    private int count;

    public PointList2() {
        this(4);
    }

    /** The capacity is only a hint of the number of points to come. */
    public PointList2(int capacity) {
        items = new long[Math.max(capacity, 4)];
    }

    /** A list holding a copy of the points. */
    public PointList2(long[] points) {
        this(points, true);
    }

    /** A list over the points, copied first when copy is set (else the array is shared until the list grows). */
    public PointList2(long[] points, boolean copy) {
        items = copy ? points.clone() : points;
        count = points.length;
    }

    public int getCount() {
        return count;
    }

    public void add(long point) {
        if (count == items.length) {
            items = Arrays.copyOf(items, Math.max(count * 2, 4));
        }
        items[count++] = point;
    }

    public void addPoint(long point) {
        add(point);
    }

    public void appendPoint(long point) {
        add(point);
    }

    public void addRange(long[] points) {
        for (long point : points) {
            add(point);
        }
    }

    public void addAll(PointList2 other) {
        for (int i = 0; i < other.count; i++) {
            add(other.items[i]);
        }
    }

    public long get(int index) {
        checkIndex(index);
        return items[index];
    }

    public long getPoint(int index) {
        return get(index);
    }

    public long getAt(int index) {
        return get(index);
    }

    public long getRaw(int index) {
        return get(index);
    }

    public long getPackedPoint(int index) {
        return get(index);
    }

    public void setRaw(int index, long point) {
        set(index, point);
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

    public void clear() {
        count = 0;
    }

    /** A copy of the points. */
    public long[] toLongArray() {
        return Arrays.copyOf(items, count);
    }

    public long[] toArray() {
        return toLongArray();
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index was out of range. Must be non-negative and less than the size of the collection.");
        }
    }
}
