package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.util.Arrays;

/**
 * A growable list of longs kept in insertion order (duplicates allowed), the long counterpart of
 * IntSet: the imaging code keeps stream offsets and visited positions in it. freeze() makes it
 * read-only.
 */
public class LongSet {
    private static final int DEFAULT_CAPACITY = 4;

    private long[] items;
    private int count;
    private boolean frozen;

    public LongSet() {
        this(DEFAULT_CAPACITY);
    }

    public LongSet(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        items = new long[capacity];
    }

    public final void add(long value) {
        checkNotFrozen();
        ensureCapacity(count + 1);
        items[count++] = value;
    }

    /**
     * Inserts the value at index (0 to size()), moving the later values up by one.
     */
    public final void insert(int index, long value) {
        checkNotFrozen();
        if (index < 0 || index > count) {
            throw new ArgumentOutOfRangeException("index");
        }
        ensureCapacity(count + 1);
        System.arraycopy(items, index, items, index + 1, count - index);
        items[index] = value;
        count++;
    }

    public final long get(int index) {
        checkIndex(index);
        return items[index];
    }

    /**
     * Overwrites the value at index, which must already be in the list.
     */
    public final void set(int index, long value) {
        checkNotFrozen();
        checkIndex(index);
        items[index] = value;
    }

    public final int size() {
        return count;
    }

    public final int getCount() {
        return count;
    }

    /**
     * Cuts the list to the given length (or extends it with zeros); setting size() - 1 drops the
     * last value.
     */
    public final void setCount(int value) {
        checkNotFrozen();
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        ensureCapacity(value);
        if (value > count) {
            Arrays.fill(items, count, value, 0L);
        }
        count = value;
    }

    public final boolean isEmpty() {
        return count == 0;
    }

    /**
     * False once the list is frozen.
     */
    public final boolean isResizable() {
        return !frozen;
    }

    public final boolean contains(long value) {
        return indexOf(value) >= 0;
    }

    public final int indexOf(long value) {
        for (int i = 0; i < count; i++) {
            if (items[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public final void removeAt(int index) {
        checkNotFrozen();
        checkIndex(index);
        System.arraycopy(items, index + 1, items, index, count - index - 1);
        count--;
    }

    /**
     * Removes all the values; the capacity is kept.
     */
    public final void clear() {
        checkNotFrozen();
        count = 0;
    }

    public final void freeze() {
        frozen = true;
    }

    public final long[] toArray() {
        return Arrays.copyOf(items, count);
    }

    private void ensureCapacity(int min) {
        if (items.length < min) {
            items = Arrays.copyOf(items, Math.max(min, Math.max(DEFAULT_CAPACITY, items.length * 2)));
        }
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new ArgumentOutOfRangeException("index");
        }
    }

    private void checkNotFrozen() {
        if (frozen) {
            throw new InvalidOperationException("The collection is frozen.");
        }
    }
}
