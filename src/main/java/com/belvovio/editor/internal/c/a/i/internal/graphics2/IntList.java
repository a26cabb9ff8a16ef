package com.belvovio.editor.internal.c.a.i.internal.graphics2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Represents (Partial implementation) a strongly typed list of integers that can
 * be accessed by index. Provides methods to search, sort, and manipulate
 * lists.
 *
 */
public class IntList {
	
	/**
	 * Number of used slots. Slots at and beyond count are unreachable through getItem and setItem,
	 * and removeAt and removeRange reset the slots they vacate to 0.
	 */
	private int count;
	private int[] items;
    /**
     * No method here locks on it, and isSynchronized returns false, so callers sharing a list must
     * synchronize on it themselves.
     */
    private final Object syncRoot = new Object();
    private final static int DEFAULT_CAPACITY = 16;
    
    /**
     * Gets or sets the total number of elements the internal data structure can hold without resizing.
     */
    public int getCapacity() {
        return items.length;
    }

    /**
     * A value below count throws. A value of zero or below, which passes only while the list is
     * empty, allocates DEFAULT_CAPACITY slots instead, so trimToSize on an empty list leaves 16.
     * Used elements are copied into the new array.
     */
    public void setCapacity(int value) {
        if (value != items.length) {
            if (value < count) {
            	throw new ArgumentOutOfRangeException("value");
            }
            if (value > 0) {
                int[] objArray = new int[value];
                if (count > 0)
                    System.arraycopy(items, 0, objArray, 0, count);
                items = objArray;
            } else {
                items = new int[DEFAULT_CAPACITY];
            }
        }
    }

    /**
     * Gets the number of elements actually contained in the List.
     */
    public int getCount() {
        return count;
    }

    /**
     * Gets a value indicating whether the List has a fixed size.
     */
    public boolean isFixedSize() {
        return false;
    }

    /**
     * Gets a value indicating whether the IList is read-only.
     */
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Gets a value indicating whether access to the List is synchronized (thread-safe).
     */
    public boolean isSynchronized() {
        return false;
    }

    /**
     * Gets an object that can be used to synchronize access to the List.
     */
    public Object getSyncRoot() {
        return syncRoot;
    }

    /**
     * Gets or sets the element at the specified index.
     */
    public int getItem(int index) {
        // Bounds use count rather than capacity, so spare slots cannot be read.
        if (index < 0 || index >= count)
        	throw new ArgumentOutOfRangeException("index");
        return items[index];
    }

    public void setItem(int index, int value) {
        if (index < 0 || index >= count)
        	throw new ArgumentOutOfRangeException("index");
        items[index] = value;
    }
    
    public IntList() {        
        items = new int[DEFAULT_CAPACITY];
    }

    /**
     * Initializes a new instance of the List class that is empty and has the specified initial capacity.
     * 
     * @param capacity The number of elements that the new list can initially store.
     */
    public IntList(int capacity) {
        // Zero is allowed, and the first add then grows the array to DEFAULT_CAPACITY.
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("capacity");
        items = new int[capacity];
    }

    /**
     * Adds an object to the end of the List.
     */
    public int add(int value) {
        // Returns the index the value was stored at, i.e. the old count.
        if (count == items.length)
            ensureCapacity(count + 1);
        items[count] = value;
        int num = count;
        count = num + 1;
        return num;
    }
    
    /// <summary>
    /// Searches a range of elements in the sorted List for an element
    /// and returns the zero-based index of the element.
    /// </summary>
    /// <param name="index">The zero-based starting index of the range to search.</param>
    /// <param name="count">The length of the range to search.</param>
    /// <param name="value">The object to locate.</param>
    /// <returns>
    /// The zero-based index of value in the sorted List, if value is found; otherwise, a negative number 
    /// that is the bitwise complement of the index of the next element that is larger than value or, 
    /// if there is no larger element, the bitwise complement of Count.
    /// </returns>
    public int binarySearch(int index, int count, int value) {
        // Results are meaningful only if the searched range is sorted ascending.
        if (index < 0 || count < 0)
        	throw new ArgumentOutOfRangeException((index < 0) ? "index" : "count");
        // Written as a subtraction so that a large index plus count cannot overflow int.
        // removeRange, sortRange and reverseRange use the same check.
        if (this.count - index < count)
        	throw new ArgumentException("index and count");
        return ArrayHelper2.binarySearch(ArrayHelper2.wrap(items), index, count, value, null);
    }

    /// <summary>
    /// Searches the entire sorted List for an element and returns the zero-based index of 
    /// the element.
    /// </summary>
    /// <param name="value">The object to locate.</param>
    /// <returns>
    /// The zero-based index of value in the sorted List, if value is found; otherwise, a negative number that is the 
    /// bitwise complement of the index of the next element that is larger than value or, if there is no larger element, 
    /// the bitwise complement of Count.
    /// </returns>
    public int binarySearchValue(int value) {
        return binarySearch(0, getCount(), value);
    }

    /**
     * Removes all elements from the List.
     */
    public void clear() {
        // Capacity is kept. Only the used slots are passed to ArrayHelper2.a, and count drops to
        // 0.
        ArrayHelper2.clear(ArrayHelper2.wrap(items), 0, count);
        count = 0;
    }

    /**
     * Creates a shallow copy of the List.
     */
    public IntList clone() {
        // The copy's capacity equals the source count, so it has no spare slots and grows on its
        // first add.
        IntList objList = new IntList(count);
        objList.count = count;
        System.arraycopy(items, 0, objList.items, 0, count);
        return objList;
    }

    /**
     * Determines whether an element is in the List.
     */
    public boolean contains(int value) {
        for (int index = 0; index < count; ++index) {
            if (value == items[index])
                return true;
        }
        return false;
    }

    private void ensureCapacity(int min) {
        if (items.length < min) {
            // Capacity doubles (16, 32, 64, ...) and starts at DEFAULT_CAPACITY from an empty
            // array. If doubling still falls short of min, min is used.
            int num = (items.length == 0) ? DEFAULT_CAPACITY : (items.length * 2);
            if (num < min) {
                num = min;
            }
            setCapacity(num);
        }
    }

    /// <summary>
    /// Searches for the specified object and returns the zero-based index of the first occurrence within the entire 
    /// List.
    /// </summary>
    /// <param name="value">The object to locate in the List.</param>
    /// <returns>
    /// The zero-based index of the first occurrence of value within the entire List, if found; otherwise, -1.
    /// </returns>
    public int indexOf(int value) {
        return ArrayHelper2.indexOf(ArrayHelper2.wrap(this.items), value, 0, count);
    }

    /// <summary>
    /// Searches for the specified object and returns the zero-based index of the first occurrence within the range 
    /// of elements in the List that extends from the specified index to the last element.
    /// </summary>
    /// <param name="value">The object to locate in the List.</param>
    /// <param name="startIndex">The zero-based starting index of the search.</param>
    /// <returns>
    /// The zero-based index of the first occurrence of value within the range of elements in the List that extends 
    /// from index to the last element, if found; otherwise, -1.
    /// </returns>
    public int indexOfFrom(int value, int startIndex) {
        // A startIndex equal to count is accepted and searches an empty range.
        if (startIndex > count)
        	throw new ArgumentOutOfRangeException("startIndex");
        return ArrayHelper2.indexOf(ArrayHelper2.wrap(this.items), value, startIndex, count - startIndex);
    }

    /// <summary>
    /// Searches for the specified object and returns the zero-based index of the first occurrence within the range 
    /// of elements in the List that starts at the specified index and contains the specified number of elements.
    /// </summary>
    /// <param name="value">The object to locate in the List.</param>
    /// <param name="startIndex">The zero-based starting index of the search.</param>
    /// <param name="count">The number of elements in the section to search.</param>
    /// <returns>
    /// The zero-based index of the first occurrence of value within the range of elements in the List, 
    /// if found; otherwise, -1.
    /// </returns>
    public int indexOfRange(int value, int startIndex, int count) {
        // The range startIndex..startIndex+count-1 must end inside the used slots.
        if (startIndex + count > this.count)
            throw new ArgumentOutOfRangeException("count");
        return ArrayHelper2.indexOf(ArrayHelper2.wrap(this.items), value, startIndex, count);
    }

    /**
     * Inserts an element into the List at the specified index.
     */
    public void insert(int index, int value) {
        // An index equal to count appends. Capacity is grown before the shift so the last element
        // has a slot to move into.
        if (index < 0 || index > count)
            throw new ArgumentOutOfRangeException("index");
        if (count == items.length)
            ensureCapacity(count + 1);
        if (index < count)
            System.arraycopy(items, index, items, index + 1, count - index);
        items[index] = value;
        count++;
    }

    /// <summary>
    /// Searches for the specified object and returns the zero-based index of the last occurrence within the entire 
    /// List..
    /// </summary>
    /// <param name="value">The object to locate in the List. </param>
    /// <returns>
    /// The zero-based index of the last occurrence of value within the entire the List, if found; otherwise, -1.
    /// </returns>
    public int lastIndexOf(int value) {
        // On an empty list, lastIndexOfRange returns -1 before its argument checks, so the
        // startIndex of -1 passed here never throws.
        return lastIndexOfRange(value, count - 1, count);
    }

    /// <summary>
    /// Searches for the specified object and returns the zero-based index of the last occurrence within the range 
    /// of elements in the List that extends from the first element to the specified index.
    /// </summary>
    /// <param name="value">The object to locate in the List.</param>
    /// <param name="startIndex">The zero-based starting index of the backward search.</param>
    /// <returns>
    /// The zero-based index of the last occurrence of value within the range of elements in the List that extends 
    /// from the first element to index, if found; otherwise, -1.
    /// </returns>
    public int lastIndexOfFrom(int value, int startIndex) {
        if (startIndex >= count)
            throw new ArgumentOutOfRangeException("startIndex");
        return lastIndexOfRange(value, startIndex, startIndex + 1);
    }

    /// <summary>
    /// Searches for the specified object and returns the zero-based index of the last occurrence within the range 
    /// of elements in the List that contains the specified number of elements and ends at the specified index.
    /// </summary>
    /// <param name="value">The object to locate in the List.</param>
    /// <param name="startIndex">The zero-based starting index of the backward search.</param>
    /// <param name="count">The number of elements in the section to search.</param>
    /// <returns>
    /// The zero-based index of the last occurrence of value within the range of elements in the List that contains 
    /// the number of elements specified in count and ends at index, if found; otherwise, -1.
    /// </returns>
    public int lastIndexOfRange(int value, int startIndex, int count) {
        // Searches backward from startIndex over count elements, i.e. indices startIndex-count+1
        // to startIndex, so startIndex 4 with count 3 covers 2..4. A count above startIndex+1
        // would reach below index 0 and throws.
        if (this.count == 0)
        	return -1;
        if (startIndex < 0 || count < 0)
        	throw new ArgumentOutOfRangeException((startIndex < 0) ? "startIndex" : "count");
        if (startIndex >= this.count || count > startIndex + 1)
        	throw new ArgumentOutOfRangeException((startIndex >= this.count) ? "startIndex" : "count");
        return ArrayHelper2.lastIndexOf(ArrayHelper2.wrap(items), value, startIndex, count);
    }

    /**
     * Removes the first occurrence of a specific object from the List.
     */
    public void remove(int value) {
        int index = indexOf(value);
        if (index >= 0)
            removeAt(index);
    }

    /**
     * Removes the element at the specified index of the List.
     */
    public void removeAt(int index) {
        if (index < 0 || index >= count)
            throw new ArgumentOutOfRangeException("index");
        // count is decremented first, so it then names the last used slot, which is shifted out of
        // and then reset to 0.
        count--;
        if (index < count)
            System.arraycopy(items, index + 1, items, index, count - index);
        items[count] = 0;
    }

    /**
     * Removes a range of elements from the List.
     */
    public void removeRange(int index, int count) {
        if (index < 0 || count < 0)
            throw new ArgumentOutOfRangeException((index < 0) ? "index" : "count");
        if (this.count - index < count)
            throw new ArgumentException("index and count");
        // Example: with 10 elements, index 2 and count 3 moves elements 5..9 to 2..6 and resets
        // slots 7..9 to 0.
        if (count > 0) {
            int oldCount = this.count;
            this.count -= count;
            if (index < this.count)
                System.arraycopy(this.items, index + count, this.items, index, this.count - index);
            while (oldCount > this.count)
                this.items[--oldCount] = 0;
        }
    }

    /// <summary>
    /// Sorts the elements in the entire List.
    /// </summary>
    public void sort() {
    	sortRange(0, getCount());
    }

    /**
     * Sorts the elements in a range of elements in List.
     */
    public void sortRange(int index, int count) {
        if (index < 0 || count < 0)
        	throw new ArgumentOutOfRangeException((index < 0) ? "index" : "count");
        if (this.count - index < count)
        	throw new ArgumentException("index and count");
        ArrayHelper2.sort(ArrayHelper2.wrap(items), index, count);
    }

    /**
     * Reverses the order of the elements in the entire List.
     */
    public void reverse() {
    	reverseRange(0, getCount());
    }

    /// <summary>
    /// Reverses the order of the elements in the specified range.
    /// </summary>
    /// <param name="index">
    /// The zero-based starting index of the range to reverse.
    /// </param>
    /// <param name="count">
    /// The number of elements in the range to reverse.
    /// </param>
    public void reverseRange(int index, int count) {
        if (index < 0 || count < 0)
        	throw new ArgumentOutOfRangeException((index < 0) ? "index" : "count");
        if (this.count - index < count)
        	throw new ArgumentException("index and count");
        ArrayHelper2.reverse(ArrayHelper2.wrap(items), index, count);
    }

    /**
     * Copies the elements of the List to a new array..
     */
    public int[] toArray() {
        // The returned array has exactly count elements and does not share storage with the list.
        int[] objArray = new int[count];
        System.arraycopy(items, 0, objArray, 0, count);
        return objArray;
    }

    /**
     * Sets the capacity to the actual number of elements in the List..
     */
    public void trimToSize() {
        // Drops spare slots. For an empty list, see the zero case in setCapacity.
        setCapacity(count);
    }
    
    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();
        // Values are joined by single spaces with no trailing separator, e.g. "1 2 3".
        for (int i = 0, length = getCount(); i < length; i++) {
            sb.append(getItem(i));
            if (i < length - 1)
                sb.append(" ");
        }
        return sb.toString();
    }
}
