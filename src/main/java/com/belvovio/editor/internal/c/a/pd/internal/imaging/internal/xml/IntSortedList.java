/*
 * Maps int keys to object values using two parallel arrays sorted by key. Lookups binary-search
 * the first count slots, while inserts and removals shift the tail. keys[i] and values[i] belong
 * together, and the slots from count up to the capacity are unused. Capacity doubles when an
 * insert finds the arrays full, and setCapacity, clear and trimToSize reallocate both arrays
 * together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class IntSortedList
{
    /**
     * Sorted ascending in the first count slots; values runs parallel to it.
     */
    private int[] keys;
    private Object[] values;

	private int count;

	private static final int DEFAULT_CAPACITY = 16;

	public IntSortedList() {
        keys = new int[DEFAULT_CAPACITY];
		values = new Object[DEFAULT_CAPACITY];
	}

	public IntSortedList(int initialCapacity) {
		if (initialCapacity < 0) {
			throw new ArgumentOutOfRangeException("initialCapacity");
		}
		keys = new int[initialCapacity];
		values = new Object[initialCapacity];
	}

	/**
	 * Inserts a new key at its sorted place and throws on an existing key, whereas set overwrites.
	 * A miss gives the complement of the insertion point, which insertAt receives as ~index.
	 */
	public void add(int key, Object value) {
        int index = ArrayHelper2.binarySearch(this.keys, 0, count, key);
        if (index >= 0) {
			throw new ArgumentException("duplicate");
		}

		insertAt(~index, key, value);
	}

	public int getCapacity() {
        return keys.length;
	}

	/**
	 * A request below count throws. A request of zero, possible only when the list is empty,
	 * allocates the default 16 slots instead of empty arrays, so trimToSize on an empty list
	 * leaves a capacity of 16.
	 */
	public void setCapacity(int value) {
        if (value != keys.length) {
            if (value < count)
                throw new ArgumentOutOfRangeException("value");
            if (value > 0) {
                int[] newKeys = new int[value];
                Object[] newValues = new Object[value];
                if (count > 0) {
                    System.arraycopy(this.keys, 0, newKeys, 0, count);
                    ArrayUtils.copy(this.values, 0, newValues, 0, count);
                }
                keys = newKeys;
                values = newValues;
            }
            else {
                keys = new int[DEFAULT_CAPACITY];
                values = new Object[DEFAULT_CAPACITY];
            }
        }
	}

	public int getCount() {
        return count;
	}

	/**
	 * Fresh default-size arrays drop the references to old values and shed any grown capacity.
	 */
	public void clear() {
		count = 0;
        keys = new int[DEFAULT_CAPACITY];
		values = new Object[DEFAULT_CAPACITY];
	}

	/**
	 * Creates an empty list with the same capacity; no entries are copied.
	 */
	public IntSortedList cloneEmpty() {
        return new IntSortedList(keys.length);
	}

	public boolean containsKey(int key) {
        return indexOfKey(key) >= 0;
	}

	public boolean hasKey(int key) {
        return indexOfKey(key) >= 0;
	}

	public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
	}

	/**
	 * Doubles the current capacity, or starts at 16 from zero, and raises it to min if that is
	 * still smaller. A full list of 16 therefore grows to 32.
	 */
	private void ensureCapacity(int min) {
        int newCapacity = (keys.length == 0) ? DEFAULT_CAPACITY : (keys.length * 2);
		if (newCapacity < min) {
			newCapacity = min;
		}
		setCapacity(newCapacity);
	}

	public Object getValueAt(int index) {
        if (index < 0 || index >= count) {
			throw new ArgumentOutOfRangeException("index");
		}
		return values[index];
	}

	public int getKeyAt(int index) {
        if (index < 0 || index >= count) {
			throw new ArgumentOutOfRangeException("index");
		}
		return keys[index];
	}

	/**
	 * A missing key returns null, which cannot be told apart from a stored null value.
	 */
	public Object get(int key) {
		int index = indexOfKey(key);
		return index >= 0 ? values[index] : null;
	}

	/**
	 * Overwrites the value of an existing key in place; otherwise inserts the key the same way add
	 * does.
	 */
	public void set(int key, Object value) {
        int index = ArrayHelper2.binarySearch(this.keys, 0, count, key);
		if (index >= 0) {
			values[index] = value;
			return;
		}

		insertAt(~index, key, value);
	}

	public int indexOfKey(int key) {
        int index = ArrayHelper2.binarySearch(this.keys, 0, count, key);
        return index >= 0 ? index : -1;
	}

	/**
	 * Searches linearly, and only over the used value slots.
	 */
	public int indexOfValue(Object value) {
        return ArrayUtils.indexOf(Array2.wrap(values), value, 0, count);
	}

	/**
	 * Grows the arrays first when they are full, then shifts the tail right one slot to open
	 * index. For example, keys 1, 5 with key 3 at index 1 become 1, 3, 5.
	 */
	private void insertAt(int index, int key, Object value) {
        if (count == keys.length) {
			ensureCapacity(count + 1);
		}
        if (index < count) {
            System.arraycopy(this.keys, index, this.keys, index + 1, count - index);
            System.arraycopy(this.values, index, this.values, index + 1, count - index);
		}
        keys[index] = key;
		values[index] = value;
		count++;
	}

	/**
	 * Shifts the tail left over the removed slot, then clears the freed last slot so it holds no
	 * stale value. For example, keys 1, 3, 5 with index 0 removed become 3, 5.
	 */
	public void removeAt(int index) {
        if (index < 0 || index >= count) {
			throw new ArgumentOutOfRangeException("index");
		}
		count--;
        if (index < count) {
            System.arraycopy(this.keys, index + 1, this.keys, index, count - index);
            System.arraycopy(this.values, index + 1, this.values, index, count - index);
		}
        keys[count] = 0;
		values[count] = null;
	}

	public void remove(int key) {
		int i = indexOfKey(key);
		if (i >= 0) {
			removeAt(i);
		}
	}

	public void setValueAt(int index, Object value) {
        if (index < 0 || index >= count) {
			throw new ArgumentOutOfRangeException("index");
		}
		values[index] = value;
	}

	public void trimToSize() {
		setCapacity(count);
	}

	// The copy shares the key and value arrays with this list.
	protected Object shallowClone() {
		IntSortedList clone = new IntSortedList();
		clone.count = count;
		clone.keys = keys;
		clone.values = values;
        return clone; 
	}
}
