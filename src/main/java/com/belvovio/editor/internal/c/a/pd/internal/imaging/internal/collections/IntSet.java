package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A growable list of ints kept in insertion order (duplicates allowed), as the imaging code uses it
 * for index and id pools. freeze() makes it read-only.
 */
public class IntSet {
    private static final int DEFAULT_CAPACITY = 4;

    private int[] items;
    private int count;
    private boolean frozen;

    public IntSet() {
        this(DEFAULT_CAPACITY);
    }

    public IntSet(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        items = new int[capacity];
    }

    /**
     * A list holding the given values, in their order.
     */
    public IntSet(int[] values) {
        this(values.length);
        addAll(values);
    }

    public IntSet(List<Integer> values) {
        this(values.size());
        for (Integer value : values) {
            add(value);
        }
    }

    public final void add(int value) {
        checkNotFrozen();
        ensureCapacity(count + 1);
        items[count++] = value;
    }

    /**
     * Appends length values of the array, starting at index start.
     */
    public final void addRange(int[] values, int start, int length) {
        checkNotFrozen();
        if (start < 0 || length < 0 || start + length > values.length) {
            throw new ArgumentOutOfRangeException("length");
        }
        ensureCapacity(count + length);
        System.arraycopy(values, start, items, count, length);
        count += length;
    }

    /**
     * Appends all the values of the array.
     */
    public final void addAll(int[] values) {
        addRange(values, 0, values.length);
    }

    /** Sorts the values in ascending (signed) order, in place. */
    public final void sort() {
        checkNotFrozen();
        Arrays.sort(items, 0, count);
    }

    public final int get(int index) {
        checkIndex(index);
        return items[index];
    }

    /**
     * Overwrites the value at index, which must already be in the list.
     */
    public final void set(int index, int value) {
        checkNotFrozen();
        checkIndex(index);
        items[index] = value;
    }

    public final int getItem(int index) {
        return get(index);
    }

    public final int valueAt(int index) {
        return get(index);
    }

    public final int size() {
        return count;
    }

    public final int getCount() {
        return count;
    }

    public final boolean isEmpty() {
        return count == 0;
    }

    public final int getCapacity() {
        return items.length;
    }

    /**
     * The backing array: its first size() elements are the values.
     */
    public final int[] getFirst() {
        return items;
    }

    public final boolean contains(int value) {
        return indexOf(value) >= 0;
    }

    public final int indexOf(int value) {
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
     * Removes the first occurrence of the value; false when it is not in the list.
     */
    public final boolean remove(int value) {
        int index = indexOf(value);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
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

    public final boolean isFrozen() {
        return frozen;
    }

    public final int[] toArray() {
        return Arrays.copyOf(items, count);
    }

    public final List<Integer> toList() {
        List<Integer> list = new ArrayList<Integer>(count);
        for (int i = 0; i < count; i++) {
            list.add(items[i]);
        }
        return list;
    }

    public final IntListIterator iterator() {
        return new IntListIterator(this);
    }

    public final Enumerator getEnumerator() {
        return new Enumerator(this);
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

    /** Java-style walk over the values: hasNext/next. */
    public static final class IntListIterator implements Disposable {
        private final IntSet list;
        private int index;

        IntListIterator(IntSet list) {
            this.list = list;
        }

        public boolean hasNext() {
            return index < list.count;
        }

        public int next() {
            if (index >= list.count) {
                throw new NoSuchElementException();
            }
            return list.items[index++];
        }

        /** The walk holds nothing to free. */
        public void dispose() {
        }
    }

    /** .NET-style walk over the values: moveNext, then getCurrent. */
    public static final class Enumerator implements Disposable {
        private final IntSet list;
        private int index = -1;

        Enumerator(IntSet list) {
            this.list = list;
        }

        public boolean moveNext() {
            if (index + 1 < list.count) {
                index++;
                return true;
            }
            index = list.count;
            return false;
        }

        public int getCurrent() {
            if (index < 0 || index >= list.count) {
                throw new InvalidOperationException("Enumeration has either not started or has already finished.");
            }
            return list.items[index];
        }

        public void reset() {
            index = -1;
        }

        /** The walk holds nothing to free. */
        public void dispose() {
        }
    }
}
