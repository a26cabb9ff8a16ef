/*
 * Stores doubles in a backing array whose first count slots form the list. get, set, removeAt and
 * the iterator all use count as the bound, not the array length. The array doubles when full, and
 * clear only resets count, so capacity is never given back. The nested iterator reads the list's
 * fields directly rather than a copy, so adds or removals made during a walk change what it
 * yields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists;

import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * A growable list of primitive doubles (the .NET List of double), kept in one array without boxing.
 */
public class DoubleList {
    /**
     * Slots at and past count may hold stale values left by removals or clear; nothing reads them
     * because every access is checked against count.
     */
    private double[] items;
    private int count;

    public DoubleList() {
        this(4);
    }

    public DoubleList(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity");
        }
        this.items = new double[capacity];
    }

    public int size() {
        return this.count;
    }

    public double get(int index) {
        checkIndex(index);
        return this.items[index];
    }

    public void set(int index, double value) {
        checkIndex(index);
        this.items[index] = value;
    }

    public void add(double value) {
        if (this.count == this.items.length) {
            // Doubling a capacity of 0 would stay 0, so the floor of 4 applies; a full list of 4
            // grows to 8, then 16.
            this.items = Arrays.copyOf(this.items, Math.max(4, this.items.length * 2));
        }
        this.items[this.count++] = value;
    }

    public void removeAt(int index) {
        checkIndex(index);
        // Shifts the tail left by one: removing index 1 of five items moves items 2 to 4 down,
        // copying three values.
        System.arraycopy(this.items, index + 1, this.items, index, this.count - index - 1);
        this.count--;
    }

    public void clear() {
        this.count = 0;
    }

    /**
     * Sorts the items in ascending order.
     */
    public void sort() {
        Arrays.sort(this.items, 0, this.count);
    }

    /**
     * Returns a new array holding the items in order.
     */
    public double[] toArray() {
        return Arrays.copyOf(this.items, this.count);
    }

    public DoubleListIterator iterator() {
        return new DoubleListIterator(this);
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= this.count) {
            throw new IndexOutOfBoundsException("index");
        }
    }

    /**
     * Walks the list in order, either Java style (hasNext, next) or enumerator style (moveNext,
     * getCurrent). It starts before the first item.
     */
    public static class DoubleListIterator {
        private final DoubleList list;
        /**
         * -1 means the iterator sits before the first item; moveNext or next must run before
         * getCurrent succeeds.
         */
        private int index = -1;

        DoubleListIterator(DoubleList list) {
            this.list = list;
        }

        public boolean hasNext() {
            return this.index + 1 < this.list.count;
        }

        public double next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return this.list.items[++this.index];
        }

        public boolean moveNext() {
            if (!hasNext()) {
                return false;
            }
            this.index++;
            return true;
        }

        public double getCurrent() {
            if (this.index < 0 || this.index >= this.list.count) {
                throw new NoSuchElementException();
            }
            return this.list.items[this.index];
        }
    }
}
