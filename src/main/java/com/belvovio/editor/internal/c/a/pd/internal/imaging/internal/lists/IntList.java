package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists;

import java.util.Arrays;

/**
 * A growable list of primitive ints (the .NET List of int), kept in one array without boxing.
 */
public class IntList {
    private int[] items;
    private int count;

    public IntList(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity");
        }
        this.items = new int[capacity];
    }

    public void add(int value) {
        if (this.count == this.items.length) {
            this.items = Arrays.copyOf(this.items, Math.max(4, this.items.length * 2));
        }
        this.items[this.count++] = value;
    }
}
