/*
 * Keeps an ordered run of objects in an array supplied by the subclass, with count giving how many
 * leading slots are in use. Subclasses own the array through getElements, setElements and
 * allocate, and any replacement array is installed with setElements. Negative indices act as
 * defaults: the append position, start 0, or the end of the list.
 */
package com.belvovio.editor.internal.shapes;

abstract class ObjectArrayList2 implements IndexedSource
{
    protected abstract Object[] getElements();

    protected abstract void setElements(Object[] elements);

    protected abstract Object[] allocate(int size);

    int count;

    @Override
    public int size()
    {
        return this.count;
    }

    /**
     * Clamps the window before delegating. An empty list gives -1, a start at or past count gives
     * -count-1, and a negative end means the last element, so toIndex is inclusive.
     */
    public int binarySearch(int key, int fromIndex, int toIndex)
    {
        if (this.count < 1)
        {
            return -1;
        }
        else if (fromIndex < 0)
        {
            fromIndex = 0;
        }
        else if (fromIndex >= this.count)
        {
            return -this.count - 1;
        }
        if (toIndex < 0)
        {
            toIndex = this.count - 1;
        }
        return IndexSearch.search(this, key, fromIndex, toIndex);
    }

    /**
     * The second argument is a signed count. If negative, it removes -toIndex elements ending at
     * fromIndex: with count 10, (4, -2) drops elements 3 and 4 and leaves 8. If positive, it
     * removes toIndex elements starting at fromIndex: (2, 3) shifts elements 5 to 9 down to slot
     * 2.
     */
    public void removeRange(int fromIndex, int toIndex)
    {
        int index;
        if (toIndex < 0)
        {
            index = fromIndex + 1;
            if (this.count > index)
            {
                System.arraycopy(this.getElements(), index,
                        this.getElements(), index + toIndex, this.count - index);
            }
            this.count += toIndex;
        }
        else
        {
            this.count -= toIndex;
            if (this.count > fromIndex)
            {
                System.arraycopy(this.getElements(), fromIndex + toIndex,
                        this.getElements(), fromIndex, this.count - fromIndex);
            }
        }
    }

    /**
     * Removes index through endIndex inclusive and returns how many were removed; a negative
     * endIndex cuts from index to the end. With count 10, (2, 4) moves elements 5 to 9 down to
     * slot 2 and returns 3.
     */
    public int deleteRange(int index, int endIndex)
    {
        if (index < 0)
            index = 0;

        if (endIndex < 0)
        {
            endIndex = this.count;
        }
        else
        {
            endIndex += 1;
            if (this.count > endIndex)
            {
                System.arraycopy(this.getElements(), endIndex,
                        this.getElements(), index, this.count - endIndex);
            }
        }
        int diff = endIndex - index;
        this.count -= diff;
        return diff;
    }

    /**
     * Uses the same defaults as deleteRange but changes nothing, so (-1, -1) on 10 elements gives
     * 10.
     */
    public int rangeLength(int fromIndex, int toIndex) {
        int start = fromIndex < 0 ? 0 : fromIndex;
        int end = toIndex < 0 ? this.count : toIndex + 1;
        return end - start;
    }

    /**
     * Empties the list, and swaps in a new array only when a smaller nonnegative capacity is
     * requested.
     */
    public void resetCapacity(int capacity)
    {
        count = 0;
        if (capacity > -1 && capacity < getElements().length)
        {
            setElements(this.allocate(capacity));
        }
    }

    /**
     * Shrinks storage rather than growing it: it reallocates to count + growBy only when the array
     * is longer than both count + padding and count + growBy. A padding below -1 means a
     * percentage, -padding-1, of the array length. With length 200, count 50 and padding -11,
     * padding becomes 20, and growBy 10 trims the array to 60 and returns true.
     */
    public boolean reserveSpace(int padding, int growBy)
    {
        Object[] items = this.getElements();
        if (padding < -1)
        {
            padding = (int)(items.length / 100.0F * (-padding - 1));
        }
        else if (padding < 0)
        {
            return false;
        }
        if (items.length <= this.count + padding)
        {
            return false;
        }
        if (growBy < 0)
        {
            return false;
        }
        if (items.length <= growBy + this.count)
        {
            return false;
        }
        Object[] newItems = this.allocate(growBy + this.count);
        System.arraycopy(items, 0, newItems, 0, this.count);
        this.setElements(newItems);
        return true;
    }

    public int insert(int index, Object value)
    {
        if (index < 0)
            index = this.count;

        Object[] elements = this.getElements();
        Object[] newElements;
        if (this.count == elements.length)
        {
            // A full array doubles in size, or starts at 16 when empty, and old elements are
            // copied around the gap at index.
            int newCapacity = this.count > 0 ? this.count << 1 : 16;
            newElements = this.allocate(newCapacity);
            if (index > 0)
            {
                System.arraycopy(elements, 0, newElements, 0, index);
            }
            if (index < this.count)
            {
                System.arraycopy(elements, index, newElements, index + 1, this.count - index);
            }
            this.setElements(newElements);
        }
        else
        {
            if (index < this.count)
            {
                System.arraycopy(elements, index, elements, index + 1, this.count - index);
            }
            newElements = elements;
        }
        newElements[index] = value;
        this.count += 1;
        return index;
    }

    public int insertAll(int index, Object[] source, int offset, int length)
    {
        if (index < 0)
            index = this.count;

        Object[] elements = this.getElements();
        Object[] newElements;
        if (this.count + length > elements.length)
        {
            // Grows to the larger of the needed size and double the current array: 8 full slots
            // plus 20 new elements gives 28.
            int newCapacity = Math.max(this.count + length, elements.length << 1);
            newElements = this.allocate(newCapacity);
            if (index > 0)
            {
                System.arraycopy(elements, 0, newElements, 0, index);
            }
            if (index < this.count)
            {
                System.arraycopy(elements, index, newElements, index + length, this.count - index);
            }
            this.setElements(newElements);
        }
        else
        {
            if (index < this.count)
            {
                System.arraycopy(elements, index, elements, index + length, this.count - index);
            }
            newElements = elements;
        }
        System.arraycopy(source, offset, newElements, index, length);
        this.count += length;
        return index;
    }
}
