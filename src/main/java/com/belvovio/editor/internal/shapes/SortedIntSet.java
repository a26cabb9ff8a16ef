/*
 * Keeps distinct ints in ascending order in a growable array, so lookups use binary search and
 * get(i) returns the i-th smallest member. Only the first count slots hold members.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Arrays;

class SortedIntSet {
    private int[] elements;
    private int count;

    public SortedIntSet() {
        // Starts with capacity 8; an insert into a full array doubles it.
        this.elements = new int[8];
    }

    public int size() {
        return this.count;
    }

    public int get(int index) {
        return this.elements[index];
    }

    /**
     * Returns false for a duplicate and changes nothing. Otherwise the negative search result
     * gives the insertion index. Example: with [2, 5, 9], adding 7 gets -3, so idx is 2, 9 shifts
     * to slot 3 and 7 goes in slot 2.
     */
    public boolean add(int val) {
        int idx = Arrays.binarySearch(this.elements, 0, 0 + this.count, val);
        if(idx > -1) {
            return false;
        } else {
            idx = -idx - 1;
            if(idx == this.count) {
                if(this.elements.length == this.count) {
                    int[] newArray = new int[this.count << 1];
                    System.arraycopy(this.elements, 0, newArray, 0, this.count);
                    this.elements = newArray;
                }
            } else if(this.elements.length == this.count) {
                // When full and inserting in the middle, growing and shifting happen in one copy
                // pass, leaving slot idx free.
                int[] newArray1 = new int[this.count << 1];
                if(idx > 0) {
                    System.arraycopy(this.elements, 0, newArray1, 0, idx);
                }

                System.arraycopy(this.elements, idx, newArray1, idx + 1, this.count - idx);
                this.elements = newArray1;
            } else {
                System.arraycopy(this.elements, idx, this.elements, idx + 1, this.count - idx);
            }

            this.elements[idx] = val;
            ++this.count;
            return true;
        }
    }

    public boolean contains(int val) {
        if(this.count < 1) {
            return false;
        } else {
            int idx = Arrays.binarySearch(this.elements, 0, 0 + this.count, val);
            return idx > -1;
        }
    }

    public int[] toArray(boolean exactArray) {
        // With exactArray true and the array full, the internal array itself is returned, so
        // writes to it change the set. Otherwise a copy of length size() is returned.
        if(exactArray && this.count == this.elements.length) {
            return this.elements;
        } else {
            int[] existingValues = new int[this.count];
            System.arraycopy(this.elements, 0, existingValues, 0, this.count);
            return existingValues;
        }
    }
}
