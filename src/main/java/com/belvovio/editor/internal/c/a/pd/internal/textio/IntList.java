/*
 * A growable list of primitive ints kept in a backing array whose length is the capacity, with
 * count marking how many leading slots hold elements. Adding and inserting grow the array through
 * ensureCapacity, which hands the new size to setCapacity. Insertions and removals shift elements
 * with Array2 copies and zero the slots freed past count. Index checks throw
 * ArgumentOutOfRangeException2 or ArgumentException2 instead of reaching past count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class IntList {
    /**
     * Only indexes below count are meaningful; the remove methods reset slots beyond count to 0.
     */
    private int[] items;
    private int count;
    private static final int DEFAULT_CAPACITY = 16;

    public IntList() {
        this.items = new int[DEFAULT_CAPACITY];
    }

    public IntList(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException2("capacity");
        } else {
            // A capacity of 0 is allowed here and gives an empty array, which the first add grows
            // to 16.
            this.items = new int[capacity];
        }
    }

    public int getCapacity() {
        return Array2.wrap(this.items).getLength();
    }

    public void setCapacity(int value) {
        if (value != Array2.wrap(this.items).getLength()) {
            // A negative value or one below count always throws, so elements are never cut off.
            if (value < this.count) {
                throw new ArgumentOutOfRangeException2("value");
            }

            if (value > 0) {
                int[] newItems = new int[value];
                if (this.count > 0) {
                    Array2.copyElements(Array2.wrap(this.items), 0, Array2.wrap(newItems), 0, this.count);
                }

                this.items = newItems;
            } else {
                // A requested capacity of 0 gives a new array of DEFAULT_CAPACITY rather than an
                // empty one. Because of this, trimToSize on an empty list leaves 16 slots.
                this.items = new int[DEFAULT_CAPACITY];
            }
        }

    }

    public int getCount() {
        return this.count;
    }

    public boolean isFixedSize() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isSynchronized() {
        return false;
    }

    public Object getSyncRoot() {
        return this;
    }

    public int getItem(int index) {
        if (index >= 0 && index < this.count) {
            return this.items[index];
        } else {
            throw new ArgumentOutOfRangeException2("index");
        }
    }


    public void setItem(int index, int value) {
        if (index >= 0 && index < this.count) {
            this.items[index] = value;
        } else {
            throw new ArgumentOutOfRangeException2("index");
        }
    }

    public int add(int value) {
        if (this.count == Array2.wrap(this.items).getLength()) {
            this.ensureCapacity(this.count + 1);
        }

        this.items[this.count] = value;
        // Returns the index the value was stored at, then increments count.
        return this.count++;
    }

    public int indexOfInRange(int startIndex, int count, int value) {
        if (startIndex >= 0 && count >= 0) {
            if (this.count - startIndex < count) {
                throw new ArgumentException2("index and count");
            } else {
                return ArrayHelper2.binarySearch(this.items, startIndex, count, value);
            }
        } else {
            throw new ArgumentOutOfRangeException2(startIndex < 0 ? "index" : "count");
        }
    }

    public int indexOf(int value) {
        return this.indexOfInRange(0, this.getCount(), value);
    }

    public int lastIndexOf(int value) {
        // On an empty list the early return in lastIndexOfRange gives -1 before the argument
        // checks could reject startIndex -1.
        return this.lastIndexOfRange(value, this.count - 1, this.count);
    }

    public int lastIndexOfFrom(int value, int startIndex) {
        if (startIndex >= this.count) {
            throw new ArgumentOutOfRangeException2("startIndex");
        } else {
            return this.lastIndexOfRange(value, startIndex, startIndex + 1);
        }
    }

    public int lastIndexOfRange(int value, int startIndex, int count) {
        if (this.count == 0) {
            return -1;
        } else if (startIndex >= 0 && count >= 0) {
            // count may be at most startIndex + 1, so a backward window ending at startIndex
            // cannot reach below index 0.
            if (startIndex < this.count && count <= startIndex + 1) {
                return Array2.lastIndexOfRange(Array2.wrap(this.items), value, startIndex, count);
            } else {
                throw new ArgumentOutOfRangeException2(startIndex >= this.count ? "startIndex" : "count");
            }
        } else {
            throw new ArgumentOutOfRangeException2(startIndex < 0 ? "startIndex" : "count");
        }
    }

    public void clear() {
        // Only the used slots are zeroed, and the capacity is kept.
        Array2.clearRange(Array2.wrap(this.items), 0, this.count);
        this.count = 0;
    }


    public IntList copy() {
        // The copy's capacity equals count, so copying an empty list gives a zero-length array
        // that grows on its first add.
        IntList temp = new IntList(this.count);
        temp.count = this.count;
        Array2.copyElements(Array2.wrap(this.items), 0, Array2.wrap(temp.items), 0, this.count);
        return temp;
    }

    public boolean contains(int value) {
        for (int i = 0; i < this.count; ++i) {
            if (value == this.items[i]) {
                return true;
            }
        }

        return false;
    }

    // Grows the backing array by doubling, but at least to min.
    private void ensureCapacity(int min) {
        if (Array2.wrap(this.items).getLength() < min) {
            // Doubling from a full array of 16 with min 17 gives 32. An empty array jumps straight
            // to 16, and min wins only if it is larger than the doubled size.
            int nextCap = Array2.wrap(this.items).getLength() == 0 ? 16 : Array2.wrap(this.items).getLength() * 2;
            if (nextCap < min) {
                nextCap = min;
            }
            this.setCapacity(nextCap);
        }

    }

    public int indexOfValue(int value) {
        return Array2.indexOfRange(Array2.wrap(this.items), value, 0, this.count);
    }

    public int indexOfFrom(int value, int startIndex) {
        // A startIndex equal to count is accepted and searches zero elements.
        if (startIndex > this.count) {
            throw new ArgumentOutOfRangeException2("startIndex");
        } else {
            return Array2.indexOfRange(Array2.wrap(this.items), value, startIndex, this.count - startIndex);
        }
    }

    public int indexOfRange(int value, int startIndex, int count) {
        if (count + startIndex > this.count) {
            throw new ArgumentOutOfRangeException2("count");
        } else {
            return Array2.indexOfRange(Array2.wrap(this.items), value, startIndex, count);
        }
    }

    public void insert(int index, int value) {
        if (index >= 0 && index <= this.count) {
            // Growth happens before the shift so that the slot at index count exists to receive
            // the last element.
            if (this.count == Array2.wrap(this.items).getLength()) {
                this.ensureCapacity(this.count + 1);
            }

            if (index < this.count) {
                // Moves items from index onward up one place, copying the overlapping block within
                // the same array.
                Array2.copyElements(Array2.wrap(this.items), index, Array2.wrap(this.items), index + 1, this.count - index);
            }

            this.items[index] = value;
            ++this.count;
        } else {
            throw new ArgumentOutOfRangeException2("index");
        }
    }

    public void remove(int value) {
        // Only the first occurrence is removed, and a missing value leaves the list unchanged.
        int index = this.indexOfValue(value);
        if (index >= 0) {
            this.removeAt(index);
        }
    }

    public void removeAt(int index) {
        if (index >= 0 && index < this.count) {
            --this.count;
            if (index < this.count) {
                // With count 4 and index 1, count drops to 3, items 2 and 3 move to 1 and 2, and
                // slot 3 is zeroed.
                Array2.copyElements(Array2.wrap(this.items), index + 1, Array2.wrap(this.items), index, this.count - index);
            }

            this.items[this.count] = 0;
        } else {
            throw new ArgumentOutOfRangeException2("index");
        }
    }

    public void removeRange(int index, int count) {
        if (index >= 0 && count >= 0) {
            if (this.count - index < count) {
                throw new ArgumentException2("index and count");
            } else {
                if (count > 0) {
                    // i keeps the old count so that every slot vacated by the shift can be zeroed
                    // afterwards.
                    int i = this.count;
                    this.count -= count;
                    if (index < this.count) {
                        Array2.copyElements(Array2.wrap(this.items), index + count, Array2.wrap(this.items), index, this.count - index);
                    }

                    // With count 5, index 1 and count 2, the new count is 3; items 3 and 4 move to
                    // 1 and 2, then slots 4 and 3 are zeroed.
                    while (i > this.count) {
                        this.items[--i] = 0;
                    }
                }

            }
        } else {
            throw new ArgumentOutOfRangeException2(index < 0 ? "index" : "count");
        }
    }

    public void clearElements() {
        this.clearRange(0, this.getCount());
    }

    public void clearRange(int index, int count) {
        if (index >= 0 && count >= 0) {
            if (this.count - index < count) {
                throw new ArgumentException2("index and count");
            } else {
                Array2.reverseRange(Array2.wrap(this.items), index, count);
            }
        } else {
            throw new ArgumentOutOfRangeException2(index < 0 ? "index" : "count");
        }
    }


    public void reverse() {
        this.reverseRange(0, this.getCount());
    }

    public void reverseRange(int index, int count) {
        if (index >= 0 && count >= 0) {
            if (this.count - index < count) {
                throw new ArgumentException2("index and count");
            } else {
                Array2.sortRange(Array2.wrap(this.items), index, count);
            }
        } else {
            throw new ArgumentOutOfRangeException2(index < 0 ? "index" : "count");
        }
    }


    public int[] toArray() {
        // The array is exactly count long, and later changes to the list do not affect it.
        int[] array = new int[this.count];
        Array2.copyElements(Array2.wrap(this.items), 0, Array2.wrap(array), 0, this.count);
        return array;
    }

    public void trimToSize() {
        this.setCapacity(this.count);
    }

    @Override
    public String toString() {
        ManagedStringBuilder res = new ManagedStringBuilder();
        // Elements are joined with single spaces and no trailing space; an empty list gives an
        // empty string.
        for (int i = 0; i < this.getCount(); ++i) {
            res.append(this.getItem(i));
            if (i < this.getCount() - 1) {
                res.append(" ");
            }
        }

        return res.toString();
    }
}
