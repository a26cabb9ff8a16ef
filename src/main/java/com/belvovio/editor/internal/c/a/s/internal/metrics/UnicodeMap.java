/*
 * Sorted map from int keys to object values held in two parallel arrays, where keys[0..count) stay
 * ascending and values[i] belongs to keys[i]. Lookups binary-search that prefix, and add and set
 * insert at the search's insertion point, shifting later entries right. Index-based reads
 * therefore walk entries in key order.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class UnicodeMap implements Cloneable {
    private int[] keys = new int[16];
    private Object[] values = new Object[16];
    private int count;

    public final void add(int key, Object value) {
        // A negative search result is read as the bitwise complement of the insertion point. add
        // rejects an existing key with ArgumentException, while set replaces its value.
        int index = ArrayUtils.binarySearch(keys, 0, count, key);
        if (index >= 0) {
            throw new ArgumentException("duplicate");
        }

        insertAt(~index, key, value);
    }

    /**
     * Both arrays are resized together so keys[i] and values[i] stay paired. A value below count
     * throws, and zero or less on an empty map resets both arrays to 16 slots.
     */
    public final void setCapacity(int value) {
        if (value != keys.length) {
            if (value < count) {
                throw new ArgumentOutOfRangeException("value");
            }

            if (value > 0) {
                int[] newKeys = new int[value];
                Object[] newValues = new Object[value];
                if (count > 0) {
                    ArrayHelper2.copy(ArrayHelper2.wrap(keys), 0, ArrayHelper2.wrap(newKeys), 0, count);
                    ArrayHelper2.copy(ArrayHelper2.wrap((Object) values), 0, ArrayHelper2.wrap((Object) newValues), 0, count);
                }

                keys = newKeys;
                values = newValues;
            } else {
                keys = new int[16];
                values = new Object[16];
            }
        }
    }

    public final int getCount() {
        return count;
    }

    public final boolean containsKey(int key) {
        return indexOfKey(key) >= 0;
    }


    private void ensureCapacity(int min) {
        // Doubles without checking the current length; its one caller, insertAt, calls it only
        // when count equals keys.length, so 16 slots become 32.
        int newCapacity = keys.length == 0 ? 16 : keys.length * 2;
        if (newCapacity < min) {
            newCapacity = min;
        }

        setCapacity(newCapacity);
    }

    public final Object getValueAt(int index) {
        if (index < 0 || index >= count) {
            throw new ArgumentOutOfRangeException("index");
        }

        return values[index];
    }

    public final int getKeyAt(int index) {
        if (index < 0 || index >= count) {
            throw new ArgumentOutOfRangeException("index");
        }

        return keys[index];
    }

    public final Object get(int key) {
        int index = indexOfKey(key);
        // A missing key and a key stored with a null value both give null; containsKey tells them
        // apart.
        return index >= 0 ? values[index] : null;
    }

    public final void set(int key, Object value) {
        int index = ArrayUtils.binarySearch(keys, 0, count, key);
        if (index >= 0) {
            values[index] = value;
        } else {
            insertAt(~index, key, value);
        }
    }

    public final int indexOfKey(int key) {
        int index = ArrayUtils.binarySearch(keys, 0, count, key);
        return index >= 0 ? index : -1;
    }

    public final int indexOfValue(Object value) {
        return ArrayHelper2.indexOf(ArrayHelper2.wrap(values), value, 0, count);
    }

    private void insertAt(int index, int key, Object value) {
        if (count == keys.length) {
            ensureCapacity(count + 1);
        }
        // For keys [2, 5, 9] with count 3, adding 7 gives insertion index 2: 9 moves to slot 3 and
        // 7 fills slot 2, giving [2, 5, 7, 9].
        if (index < count) {
            ArrayHelper2.copy(ArrayHelper2.wrap(keys), index, ArrayHelper2.wrap(keys), index + 1, count - index);
            ArrayHelper2.copy(ArrayHelper2.wrap((Object) values), index, ArrayHelper2.wrap((Object) values), index + 1, count - index);
        }
        keys[index] = key;
        values[index] = value;
        count++;
    }


}
