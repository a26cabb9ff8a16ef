/*
 * Maps int keys to objects in two parallel arrays, with keys sorted ascending in the first count
 * slots. Lookups binary-search that prefix. Inserts grow both arrays together and shift the tail
 * right; removals shift it left and clear the freed slot.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArrayUtils;

public class SortedList2 implements Cloneable {

    private int[] keys;
    private Object[] values;
    private int count;
    private static final int DEFAULT_CAPACITY = 16;

    public SortedList2() {
        keys = new int[DEFAULT_CAPACITY];
        values = new Object[DEFAULT_CAPACITY];
    }

    public SortedList2(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new ArgumentOutOfRangeException("initialCapacity");
        }

        keys = new int[initialCapacity];
        values = new Object[initialCapacity];
    }

    public final void add(int key, Object value) {
        // A negative search result is the complement of the insertion point, so ~i is where the
        // key must go to keep the order.
        int i = ArrayUtils.binarySearch(keys, 0, count, key);
        if (i >= 0) {
            throw new ArgumentException("duplicate");
        }

        insertAt(~i, key, value);
    }

    public final int getCapacity() {
        return keys.length;
    }

    public final void setCapacity(int value) {
        if (value != keys.length) {
            // Shrinking below count would drop entries, so it throws; a negative value also lands
            // here because count is never negative.
            if (value < count) {
                throw new ArgumentOutOfRangeException("value");
            }

            if (value > 0) {
                int[] newKeys = new int[value];
                Object[] newValues = new Object[value];
                if (count > 0) {
                    System.arraycopy(keys, 0, newKeys, 0, count);
                    ArrayHelper2.copy(values, 0, newValues, 0, count);
                }

                keys = newKeys;
                values = newValues;
            } else {
                keys = new int[DEFAULT_CAPACITY];
                values = new Object[DEFAULT_CAPACITY];
            }
        }
    }

    public final int getCount() {
        return count;
    }

    public final void clear() {
        count = 0;
        keys = new int[DEFAULT_CAPACITY];
        values = new Object[DEFAULT_CAPACITY];
    }

    public final SortedList2 copy() {
        // The shallow clone would share the arrays; fresh arrays of the same length give an empty
        // list of equal capacity, with no entries copied.
        SortedList2 copy = (SortedList2) cloneObject();
        copy.count = 0;
        copy.keys = new int[keys.length];
        copy.values = new Object[values.length];

        return copy;
    }

    public final boolean containsKey(int key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean hasKey(int key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    private void ensureCapacity(int min) {
        // Doubles the capacity, starting at 16 when it is zero, but never goes below min: a full
        // list of 16 grows to 32.
        int newCapacity = keys.length == 0 ? DEFAULT_CAPACITY : keys.length * 2;
        if (newCapacity < min) {
            newCapacity = min;
        }

        setCapacity(newCapacity);
    }

    public final Object getValue(int index) {
        if (index < 0 || index >= count) {
            throw new ArgumentOutOfRangeException("index");
        }

        return values[index];
    }

    public final int getKey(int index) {
        if (index < 0 || index >= count) {
            throw new ArgumentOutOfRangeException("index");
        }

        return keys[index];
    }

    public final Object get(int key) {
        int i = indexOfKey(key);
        // A missing key and a key mapped to null both yield null; containsKey tells them apart.
        return i >= 0 ? values[i] : null;
    }

    public final void put(int key, Object value) {
        int i = ArrayUtils.binarySearch(keys, 0, count, key);
        if (i >= 0) {
            values[i] = value;
        } else {
            insertAt(~i, key, value);
        }
    }

    public final int indexOfKey(int key) {
        int i = ArrayUtils.binarySearch(keys, 0, count, key);
        return i >= 0 ? i : -1;
    }

    public final int indexOfValue(Object value) {
        // Linear scan over the first count values only, so slots past count are never matched.
        return ArrayHelper2.indexOf(ArrayHelper2.wrap((Object) values), value, 0, count);
    }

    private void insertAt(int index, int key, Object value) {
        if (count == keys.length) {
            ensureCapacity(count + 1);
        }

        // Opens a gap at index by moving the tail one slot right; keys [2,5,9] with 7 inserted at
        // index 2 shift 9 to index 3.
        if (index < count) {
            System.arraycopy(keys, index, keys, index + 1, count - index);
            System.arraycopy(values, index, values, index + 1, count - index);
        }

        keys[index] = key;
        values[index] = value;
        count++;
    }

    public final void removeAt(int index) {
        if (index < 0 || index >= count) {
            throw new ArgumentOutOfRangeException("index");
        }

        count--;
        if (index < count) {
            System.arraycopy(keys, index + 1, keys, index, count - index);
            System.arraycopy(values, index + 1, values, index, count - index);
        }
        // Zeroes the vacated last slot so the array no longer holds a reference to the removed
        // value.
        keys[count] = 0;
        values[count] = null;
    }

    public final void remove(int key) {
        int i = indexOfKey(key);
        if (i >= 0) {
            removeAt(i);
        }
    }

    public final void setValueAt(int index, Object value) {
        if (index < 0 || index >= count) {
            throw new ArgumentOutOfRangeException("index");
        }

        values[index] = value;
    }

    public final void trimToSize() {
        setCapacity(count);
    }

    protected Object cloneObject() {
        try {
            // The class implements Cloneable, so clone does not throw here; the wrapper only
            // converts the checked exception.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
