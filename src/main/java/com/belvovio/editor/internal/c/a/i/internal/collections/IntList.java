package com.belvovio.editor.internal.c.a.i.internal.collections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.util.Arrays;

/**
 * A growable list of int values kept in one array (no boxing), in insertion order.
 */
public class IntList {
    private static final int DEFAULT_CAPACITY = 10;

    private int[] items;
    private int count;

    public IntList() {
        this(DEFAULT_CAPACITY);
    }

    public IntList(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        items = new int[capacity];
    }

    /** Copies the values of the list, in its order. */
    public IntList(java.util.List<Integer> values) {
        this(values.size());
        for (Integer value : values) {
            add(value);
        }
    }

    public int getCapacity() {
        return items.length;
    }

    public int size() {
        return count;
    }

    public int get(int index) {
        checkIndex(index);
        return items[index];
    }

    public void add(int value) {
        ensureCapacity(count + 1);
        items[count++] = value;
    }

    /** Appends every value of the array, in its order. */
    public void addAll(int[] values) {
        ensureCapacity(count + values.length);
        System.arraycopy(values, 0, items, count, values.length);
        count += values.length;
    }

    public boolean contains(int value) {
        return indexOf(value) >= 0;
    }

    public int indexOf(int value) {
        for (int i = 0; i < count; i++) {
            if (items[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the value at index, shifting the later values down; returns the removed value. */
    public int removeAt(int index) {
        checkIndex(index);
        int removed = items[index];
        System.arraycopy(items, index + 1, items, index, count - index - 1);
        count--;
        return removed;
    }

    /** Removes the first occurrence of value; false when it is absent. */
    public boolean remove(int value) {
        int index = indexOf(value);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    /** Removes every value; the capacity is kept. */
    public void clear() {
        count = 0;
    }

    /** Sorts the values in ascending order. */
    public void sort() {
        Arrays.sort(items, 0, count);
    }

    /** A new list holding the values, in order. */
    public java.util.List<Integer> toList() {
        java.util.List<Integer> result = new java.util.ArrayList<Integer>(count);
        for (int i = 0; i < count; i++) {
            result.add(items[i]);
        }
        return result;
    }

    public int[] toArray() {
        return Arrays.copyOf(items, count);
    }

    public IntListIterator iterator() {
        return new IntListIterator();
    }

    public IntListIterator getIterator() {
        return iterator();
    }

    private void ensureCapacity(int min) {
        if (min > items.length) {
            items = Arrays.copyOf(items, Math.max(min, items.length == 0 ? DEFAULT_CAPACITY : items.length * 2));
        }
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new ArgumentOutOfRangeException("index");
        }
    }

    /** Walks the values in order. */
    public class IntListIterator {
        private int position;

        public boolean hasNext() {
            return position < count;
        }

        public int next() {
            return get(position++);
        }

        /** Enumerator form: steps to the next value; current() then reads it. */
        public boolean moveNext() {
            if (position >= count) {
                return false;
            }
            position++;
            return true;
        }

        public int current() {
            return get(position - 1);
        }
    }
}
