package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists;

import java.util.Arrays;

/**
 * A growable list of primitive longs (the .NET List of long), kept in one array without boxing.
 */
public class LongList {
    private long[] items;
    private int count;

    public LongList(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity");
        }
        this.items = new long[capacity];
    }

    public void add(long value) {
        if (this.count == this.items.length) {
            this.items = Arrays.copyOf(this.items, Math.max(4, this.items.length * 2));
        }
        this.items[this.count++] = value;
    }
}
