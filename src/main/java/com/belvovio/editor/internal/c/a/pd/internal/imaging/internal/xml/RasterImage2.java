/*
 * Growable list of ints backed by an array, where size counts the live elements and items.length
 * is the capacity. Slots at size and beyond are kept at zero: the remove methods, zeroRange and
 * clear write zeros there. add and insert grow storage through ensureCapacity, which doubles
 * capacity, then setCapacity, which reallocates and copies the live prefix. Several lookups
 * (binarySearch, binarySearchFrom, binarySearchRange, remove, indexOf) use binary search, so they
 * give meaningful results only while the live elements are sorted, for example after sort.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Arrays;

public class RasterImage2 {
    private static final String INDEX_PARAM = "index";
    private static final String COUNT_PARAM = "count";
    private static final String INDEX_AND_COUNT_PARAM = "index and count";
    private static final String START_INDEX_PARAM = "startIndex";

    /**
     * Backing store. Only indices 0 to size-1 hold live values.
     */
    private int[] items;
    private int size;

    private static final int DEFAULT_CAPACITY = 16;

    public RasterImage2() {
        this.items = new int[DEFAULT_CAPACITY];
    }

    public RasterImage2(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        this.items = new int[capacity];
    }

    public int getCapacity() {
        return items.length;
    }

    /**
     * Reallocates only when the capacity actually changes, and refuses to drop below the live
     * count. A value of 0 is not honoured literally: it allocates DEFAULT_CAPACITY, so trimToSize
     * on an empty list leaves 16 slots.
     */
    public void setCapacity(int value) {
        if (value != items.length) {
            if (value < size) {
                throw new ArgumentOutOfRangeException("value");
            }

            if (value > 0) {
                int[] newItems = new int[value];
                if (this.size > 0) {
                    System.arraycopy(this.items, 0, newItems, 0, size);
                }
                this.items = newItems;
            } else {
                this.items = new int[DEFAULT_CAPACITY];
            }
        }
    }

    public int getCount() {
        return this.size;
    }

    public int get(int index) {
        if (index < 0 || index >= this.size) {
            throw new ArgumentOutOfRangeException(INDEX_PARAM);
        }
        return this.items[index];
    }

    public void set(int index, int value) {
        if (index < 0 || index >= this.size) {
            throw new ArgumentOutOfRangeException(INDEX_PARAM);
        }
        this.items[index] = value;
    }

    /**
     * Returns the index the item landed at, which is the size before the increment. The first add
     * to a fresh list returns 0 and leaves size 1.
     */
    public int add(int item) {
        if (this.size == this.items.length) {
            ensureCapacity(this.size + 1);
        }
        this.items[this.size] = item;
        return this.size++;
    }

    public int indexOfInRange(int index, int count, int item) {
        if (index < 0 || count < 0) {
            throw new ArgumentOutOfRangeException((index < 0) ? INDEX_PARAM : COUNT_PARAM);
        }
        // Requires index+count to be at most size. Written as a subtraction, the check cannot
        // overflow for a non-negative index.
        if (this.size - index < count) {
            throw new ArgumentException(INDEX_AND_COUNT_PARAM);
        }
        return ArrayHelper2.binarySearch(this.items, index, count, item);
    }

    public int indexOf(int item) {
        return indexOfInRange(0, this.size, item);
    }

    /**
     * Zeros the whole backing array, not just the live part, and keeps the current capacity.
     */
    public void clear() {
        Arrays.fill(this.items, 0);
        this.size = 0;
    }

    /**
     * The copy's capacity equals the live count exactly. Copying an empty list gives a zero-length
     * array, and its first add then grows it to DEFAULT_CAPACITY.
     */
    public RasterImage2 copy() {
        RasterImage2 ia = new RasterImage2(this.size);
        ia.size = this.size;
        System.arraycopy(this.items, 0, ia.items, 0, this.size);
        return ia;
    }

    public boolean contains(int item) {
        for (int i = 0; i < this.size; i++) {
            if (item == this.items[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Capacity doubles from its current length, for example 16 to 32, or starts at
     * DEFAULT_CAPACITY from zero. The minimum wins when doubling is not enough.
     */
    private void ensureCapacity(int minimum) {
        if (this.items.length < minimum) {
            int newCapacity = this.items.length == 0 ? DEFAULT_CAPACITY : this.items.length * 2;
            if (newCapacity < minimum) {
                newCapacity = minimum;
            }
            setCapacity(newCapacity);
        }
    }

    /**
     * Searches only the live prefix. A negative result follows the Arrays.binarySearch
     * insertion-point convention.
     */
    public int binarySearch(int item) {
        return Arrays.binarySearch(this.items, 0, this.size, item);
    }

    public int binarySearchFrom(int item, int startIndex) {
        if (startIndex > this.size) {
            throw new ArgumentOutOfRangeException(START_INDEX_PARAM);
        }
        return Arrays.binarySearch(this.items, startIndex, this.size, item);
    }

    public int binarySearchRange(int item, int index, int count) {
        if (index + count > this.size) {
            throw new ArgumentOutOfRangeException(COUNT_PARAM);
        }
        return Arrays.binarySearch(this.items, index, index + count, item);
    }

    /**
     * An index equal to size appends. Otherwise elements from index onward shift one slot right
     * before the write, so inserting 9 at 1 into [4,5,6] gives [4,9,5,6].
     */
    public void insert(int index, int item) {
        if (index < 0 || index > this.size) {
            throw new ArgumentOutOfRangeException(INDEX_PARAM);
        }
        if (this.size == this.items.length) {
            ensureCapacity(this.size + 1);
        }

        if (index < this.size) {
            System.arraycopy(this.items, index, this.items, index + 1, this.size - index);
        }
        this.items[index] = item;
        this.size++;
    }

    /**
     * On an empty list, size-1 is -1, but lastIndexOfRange returns -1 before it validates that
     * start index.
     */
    public int lastIndexOf(int item) {
        return lastIndexOfRange(item, this.size - 1, this.size);
    }

    /**
     * The count of startIndex+1 makes the scan run from startIndex down to index 0.
     */
    public int lastIndexOfFrom(int item, int startIndex) {
        if (startIndex >= this.size) {
            throw new ArgumentOutOfRangeException(START_INDEX_PARAM);
        }
        return lastIndexOfRange(item, startIndex, startIndex + 1);
    }

    public int lastIndexOfRange(int item, int startIndex, int count) {
        if (this.size == 0) {
            return -1;
        }
        if (startIndex < 0 || count < 0) {
            throw new ArgumentOutOfRangeException((startIndex < 0) ? START_INDEX_PARAM : COUNT_PARAM);
        }
        if (startIndex >= this.size || count > startIndex + 1) {
            throw new ArgumentOutOfRangeException((startIndex >= this.size) ? START_INDEX_PARAM : COUNT_PARAM);
        }
        // Scans downward over count elements ending at startIndex, so startIndex 5 and count 3
        // examine indices 5, 4 and 3.
        for (int j = startIndex; j >= startIndex - count + 1; j--) {
            if (items[j] == item) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Locates the item by binary search, so an unsorted list may not find an item that is present.
     * A missing item is silently ignored.
     */
    public void remove(int item) {
        int index = binarySearch(item);
        if (index >= 0) {
            removeAt(index);
        }
    }

    public void removeAt(int index) {
        if (index < 0 || index >= this.size) {
            throw new ArgumentOutOfRangeException(INDEX_PARAM);
        }
        // The size is decremented first so it marks the last live slot. Later elements shift left
        // over the removed one, and the vacated tail slot is zeroed.
        this.size--;
        if (index < this.size) {
            System.arraycopy(this.items, index + 1, this.items, index, this.size - index);
        }
        this.items[this.size] = 0;
    }

    public void removeRange(int index, int count) {
        if (index < 0 || count < 0) {
            throw new ArgumentOutOfRangeException((index < 0) ? INDEX_PARAM : COUNT_PARAM);
        }
        if (this.size - index < count) {
            throw new ArgumentException(INDEX_AND_COUNT_PARAM);
        }
        // Size 10, index 2 and count 3 give size 7: items 5..9 shift to 2..6, then the loop zeros
        // slots 9, 8 and 7 counting down from the old size.
        if (count > 0) {
            int i = this.size;
            this.size -= count;
            if (index < this.size) {
                System.arraycopy(this.items, index + count, this.items, index, this.size - index);
            }
            for (; i > this.size; ) {
                this.items[--i] = 0;
            }
        }
    }

    public void zeroAll() {
        zeroRange(0, this.size);
    }

    /**
     * Validates the range against the live count with the same rules as sortRange and removeRange,
     * so slots beyond size cannot be targeted.
     */
    public void zeroRange(int index, int count) {
        if (index < 0 || count < 0) {
            throw new ArgumentOutOfRangeException((index < 0) ? INDEX_PARAM : COUNT_PARAM);
        }
        if (this.size - index < count) {
            throw new ArgumentException(INDEX_AND_COUNT_PARAM);
        }

        ArrayUtils.clear(ArrayUtils.asArray(this.items), index, count);
    }

    public void sort() {
        sortRange(0, this.size);
    }

    public void sortRange(int index, int count) {
        if (index < 0 || count < 0) {
            throw new ArgumentOutOfRangeException((index < 0) ? INDEX_PARAM : COUNT_PARAM);
        }
        if (this.size - index < count) {
            throw new ArgumentException(INDEX_AND_COUNT_PARAM);
        }
        Arrays.sort(this.items, index, index + count);
    }

    /**
     * Returns a new array of exactly the live length. Later changes to this list do not affect the
     * returned array.
     */
    public int[] toArray() {
        int[] destinationArray = new int[this.size];
        System.arraycopy(this.items, 0, destinationArray, 0, this.size);
        return destinationArray;
    }

    public void trimToSize() {
        setCapacity(this.size);
    }

    /**
     * Elements are joined by single spaces with no trailing separator, so [1,2,3] gives "1 2 3"
     * and an empty list gives an empty string.
     */
    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();
        int count = this.size;
        for (int i = 0; i < count; i++) {
            sb.appendInt(get(i));
            if (i < count - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }
}
