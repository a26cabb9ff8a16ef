package com.belvovio.editor.internal.support.internal;

import java.util.Arrays;

/**
 * A growable list of ints (grid column widths, edges, counts). Two lists are equal when they hold
 * the same values in the same order.
 */
public class EdgeList {

    private int[] items;
    private int count;

    public EdgeList() {
        this(4);
    }

    public EdgeList(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity");
        }
        items = new int[capacity];
    }

    public EdgeList(int[] values) {
        items = values.clone();
        count = values.length;
    }

    public EdgeList(EdgeList other) {
        items = other.toArray();
        count = other.count;
    }

    public int getCount() {
        return count;
    }

    public int size() {
        return count;
    }

    public int get(int index) {
        checkIndex(index);
        return items[index];
    }

    public void set(int index, int value) {
        checkIndex(index);
        items[index] = value;
    }

    public void add(int value) {
        ensureCapacity(count + 1);
        items[count++] = value;
    }

    public void addAll(EdgeList other) {
        addAll(other.items, other.count);
    }

    public void addAll(int[] values) {
        addAll(values, values.length);
    }

    private void addAll(int[] values, int n) {
        ensureCapacity(count + n);
        System.arraycopy(values, 0, items, count, n);
        count += n;
    }

    /** Makes this list hold the values of the other one. */
    public void copyFrom(EdgeList other) {
        items = other.toArray();
        count = other.count;
    }

    public void removeAt(int index) {
        checkIndex(index);
        System.arraycopy(items, index + 1, items, index, count - index - 1);
        count--;
    }

    /** List.Remove: takes out the first occurrence of the value; false when there is none. */
    public boolean remove(int value) {
        int index = indexOf(value);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    public int indexOf(int value) {
        for (int i = 0; i < count; i++) {
            if (items[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** List.Sort: the values in ascending order. */
    public void sortValues() {
        Arrays.sort(items, 0, count);
    }

    /** List.BinarySearch on a sorted list: the index of the value, or the complement of the index it would be inserted at. */
    public int binarySearch(int value) {
        int index = Arrays.binarySearch(items, 0, count, value);
        return index >= 0 ? index : ~(-index - 1);
    }

    public void clear() {
        count = 0;
    }

    public int[] toArray() {
        return Arrays.copyOf(items, count);
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index");
        }
    }

    private void ensureCapacity(int min) {
        if (items.length < min) {
            items = Arrays.copyOf(items, Math.max(min, Math.max(4, items.length * 2)));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EdgeList)) {
            return false;
        }
        EdgeList other = (EdgeList) obj;
        return Arrays.equals(items, 0, count, other.items, 0, other.count);
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (int i = 0; i < count; i++) {
            hash = 31 * hash + items[i];
        }
        return hash;
    }
}
