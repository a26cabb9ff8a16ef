/*
 * Maps int keys to objects by keeping two parallel arrays with keys in ascending order; only the
 * first count slots are live. add, put and removeAtIndex keep that order by shifting tails with
 * System.arraycopy. Lookups by key binary-search the live range, and lookups by value scan it.
 * Capacity grows through ensureCapacity when an insert finds the arrays full.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class SortedPairList {

    private static final String indexParamName = "index";
    /**
     * keys[i] and values[i] form one pair; keys stays sorted over the first count slots because
     * every insert goes to the complement of the search result.
     */
    private int[] keys;
    private Object[] values;
    private int count;
    private static final int DEFAULT_CAPACITY = 16;

    public SortedPairList() {
        this.keys = new int[DEFAULT_CAPACITY];
        this.values = new Object[DEFAULT_CAPACITY];
    }

    public SortedPairList(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new ArgumentOutOfRangeException("initialCapacity");
        }

        this.keys = new int[initialCapacity];
        this.values = new Object[initialCapacity];
    }

    public void add(int key, Object value) {
        // A negative search result is the complement of the insertion point: with keys [3, 7],
        // adding 5 gets ~1 and lands at index 1, while adding 7 again throws.
        int index = ArrayUtil.binarySearch(this.keys, 0, this.count, key);
        if (index >= 0) {
            throw new ArgumentException("duplicate");
        } else {
            this.insertAt(~index, key, value);
        }
    }

    public int getCapacity() {
        return this.keys.length;
    }

    /**
     * Rejects sizes below count so no live pair is dropped; a requested 0, only reachable when
     * count is 0, installs fresh DEFAULT_CAPACITY arrays, so trimToSize on an empty list leaves 16
     * slots.
     */
    public void setCapacity(int capacity) {
        if (capacity != this.keys.length) {
            if (capacity < this.count) {
                throw new ArgumentOutOfRangeException("value");
            } else {
                if (capacity > 0) {
                    int[] newKeys = new int[capacity];
                    Object[] newValues = new Object[capacity];
                    if (this.count > 0) {
                        System.arraycopy(this.keys, 0, newKeys, 0, this.count);
                        ArrayHelper2.copy(this.values, 0, newValues, 0, this.count);
                    }

                    this.keys = newKeys;
                    this.values = newValues;
                } else {
                    this.keys = new int[DEFAULT_CAPACITY];
                    this.values = new Object[DEFAULT_CAPACITY];
                }
            }
        }

    }

    public int getCount() {
        return this.count;
    }

    /**
     * Fresh arrays at the default size replace the old ones, so capacity returns to 16 whatever it
     * was before.
     */
    public void clear() {
        this.count = 0;
        this.keys = new int[DEFAULT_CAPACITY];
        this.values = new Object[DEFAULT_CAPACITY];
    }

    public SortedPairList newWithSameCapacity() {
        return new SortedPairList(this.keys.length);
    }

    public boolean containsKey(int key) {
        return this.indexOfKey(key) >= 0;
    }

    public boolean hasKey(int key) {
        return this.indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return this.indexOfValue(value) >= 0;
    }

    private void ensureCapacity(int minCapacity) {
        // Doubles the capacity, or starts at 16 for a zero-length array such as one from new
        // SortedPairList(0); e.g. 16 full slots grow to 32.
        int num = this.keys.length == 0 ? DEFAULT_CAPACITY : this.keys.length * 2;
        if (num < minCapacity) {
            num = minCapacity;
        }

        this.setCapacity(num);
    }

    public Object getValueAt(int index) {
        if (index >= 0 && index < this.count) {
            return this.values[index];
        } else {
            throw new ArgumentOutOfRangeException("index");
        }
    }

    public int getKeyAt(int index) {
        if (index >= 0 && index < this.count) {
            return this.keys[index];
        } else {
            throw new ArgumentOutOfRangeException("index");
        }
    }

    /**
     * A missing key and a key stored with null both return null; containsKey tells them apart.
     */
    public Object getValueForKey(int key) {
        int index = this.indexOfKey(key);
        return index >= 0 ? this.values[index] : null;
    }

    /**
     * Unlike add, an existing key has its value replaced instead of throwing.
     */
    public void put(int key, Object value) {
        int index = ArrayUtil.binarySearch(keys, 0, count, key);
        if (index >= 0) {
            this.values[index] = value;
        } else {
            insertAt(~index, key, value);
        }
    }

    public int indexOfKey(int key) {
        int index = ArrayUtil.binarySearch(keys, 0, count, key);
        return index >= 0 ? index : -1;
    }

    public int indexOfValue(Object value) {
        // Linear scan of the live slots only, so stale entries beyond count never match.
        return ArrayHelper2.indexOf(ArrayHelper2.wrap(this.values), value, 0, this.count);
    }

    private void insertAt(int index, int key, Object value) {
        if (this.count == this.keys.length) {
            int i = this.count + 1;
            this.ensureCapacity(i);
        }

        // Shifting happens only for an insert inside the live range; appending at count moves
        // nothing.
        if (index < this.count) {
            System.arraycopy(this.keys, index, this.keys, index + 1, this.count - index);
            System.arraycopy(this.values, index, this.values, index + 1, this.count - index);
        }

        this.keys[index] = key;
        this.values[index] = value;
        ++this.count;
    }

    public void removeAtIndex(int index) {
        if (index >= 0 && index < this.count) {
            // Decrementing first makes count - index the number of pairs after the removed one,
            // which each move left by one.
            --this.count;
            if (index < this.count) {
                System.arraycopy(this.keys, index + 1, this.keys, index, this.count - index);
                System.arraycopy(this.values, index + 1, this.values, index, this.count - index);
            }

            // Clears the vacated last slot so the array no longer holds the removed value.
            this.keys[this.count] = 0;
            this.values[this.count] = null;
        } else {
            throw new ArgumentOutOfRangeException("index");
        }
    }

    public void removeKey(int key) {
        int index = indexOfKey(key);
        if (index >= 0) {
            this.removeAtIndex(index);
        }

    }

    public void setValueAt(int index, Object value) {
        if (index >= 0 && index < this.count) {
            this.values[index] = value;
        } else {
            throw new ArgumentOutOfRangeException("index");
        }
    }

    public void trimToSize() {
        this.setCapacity(this.count);
    }

    protected Object cloneList() {
        SortedPairList pairList = new SortedPairList();
        pairList.count = this.count;
        pairList.keys = this.keys;
        pairList.values = this.values;
        return pairList;
    }
}
