package com.belvovio.editor.internal.imaging.internal.fonts;

import java.util.Arrays;

/**
 * Int keys mapped to int values, kept sorted by key, so that getKey(i) and getValue(i) walk the
 * entries in key order.
 */
public class IntMap {
    private int[] keys = new int[16];
    private int[] values = new int[16];
    private int count;

    /** The value of the key, or null when the key is absent. */
    public Object get(int key) {
        int i = Arrays.binarySearch(keys, 0, count, key);
        return i >= 0 ? (Object) values[i] : null;
    }

    /** Sets the value of the key, adding the key when absent. */
    public void put(int key, int value) {
        int i = Arrays.binarySearch(keys, 0, count, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        i = -i - 1;
        if (count == keys.length) {
            keys = Arrays.copyOf(keys, count * 2);
            values = Arrays.copyOf(values, count * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, count - i);
        System.arraycopy(values, i, values, i + 1, count - i);
        keys[i] = key;
        values[i] = value;
        count++;
    }

    public int getKey(int index) {
        checkIndex(index);
        return keys[index];
    }

    public int getValue(int index) {
        checkIndex(index);
        return values[index];
    }

    public int size() {
        return count;
    }

    public int getCount() {
        return count;
    }

    /** The id the next new entry gets when ids are handed out densely from 0. */
    public int nextId() {
        return count;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index " + index + ", count " + count);
        }
    }
}
