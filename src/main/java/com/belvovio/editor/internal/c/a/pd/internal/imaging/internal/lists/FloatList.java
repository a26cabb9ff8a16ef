/*
 * Keeps floats in a backing array whose first count slots are live. add, insert and addRange each
 * call ensureCapacity before writing, so a write never runs past the array. Index checks use
 * count, so spare capacity is unreachable, and clear keeps the array and only resets count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists;

import java.util.Arrays;

/**
 * A growable list of primitive floats (the .NET List of float), kept in one array without boxing.
 */
public class FloatList {
    private float[] items;
    private int count;

    public FloatList() {
        this(4);
    }

    public FloatList(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity");
        }
        this.items = new float[capacity];
    }

    public int size() {
        return this.count;
    }

    public float get(int index) {
        checkIndex(index);
        return this.items[index];
    }

    public void set(int index, float value) {
        checkIndex(index);
        this.items[index] = value;
    }

    public void add(float value) {
        ensureCapacity(this.count + 1);
        this.items[this.count++] = value;
    }

    public void insert(int index, float value) {
        // Unlike checkIndex, this allows index equal to count, which appends at the end.
        if (index < 0 || index > this.count) {
            throw new IndexOutOfBoundsException("index");
        }
        ensureCapacity(this.count + 1);
        // Shifts the items from index onward one slot right before the new value is written;
        // inserting at count copies nothing.
        System.arraycopy(this.items, index, this.items, index + 1, this.count - index);
        this.items[index] = value;
        this.count++;
    }

    public void addRange(float[] values) {
        if (values == null) {
            throw new IllegalArgumentException("values");
        }
        ensureCapacity(this.count + values.length);
        System.arraycopy(values, 0, this.items, this.count, values.length);
        this.count += values.length;
    }

    public void removeAt(int index) {
        checkIndex(index);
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
    public float[] toArray() {
        return Arrays.copyOf(this.items, this.count);
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= this.count) {
            throw new IndexOutOfBoundsException("index");
        }
    }

    private void ensureCapacity(int min) {
        if (min > this.items.length) {
            // Takes the larger of the requested minimum and the doubled size, which is at least 4.
            // Adding ten values to an empty list of capacity 4 needs 10, doubling gives 8, so the
            // array becomes 10.
            this.items = Arrays.copyOf(this.items, Math.max(min, Math.max(4, this.items.length * 2)));
        }
    }
}
