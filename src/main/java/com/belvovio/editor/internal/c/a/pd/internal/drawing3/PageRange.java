/*
 * Holds an array of page indexes, either given directly or generated by getRange as an arithmetic
 * sequence.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

public class PageRange {

    private int[] range;

    public PageRange(int start, int count) {
        this(start, count, 1);
    }

    public PageRange(int start, int count, int step) {
        this.range = getRange(start, count, step);
    }

    public PageRange(int[] range) {
        // The array reference is stored as given, and null is accepted.
        this.range = range;
    }

    public int[] getRange() {
        return range;
    }

    public void setRange(int[] range) {
        this.range = range;
    }

    public int[] getArrayOneItemFromIndex(int index) {
        // Only the upper bound is checked here; a negative index goes straight to the array
        // access.
        if (index >= range.length) {
            throw new IndexOutOfRangeException("Index is out of range");
        }
        return new int[] {range[index]};
    }

    /**
     * Produces startPage, startPage + step and so on for count items; start 2, count 3, step 2
     * gives {2, 4, 6}. A negative count fails at the allocation with NegativeArraySizeException
     * before the count check runs, and step is not checked, so a negative step gives descending or
     * negative values.
     */
    public static int[] getRange(int startPage, int count, int step) {
        int[] pageRange = new int[count];

        if (count < 1) {
            throw new ArgumentException("Count can not be lover than 1");
        }

        if (startPage < 0) {
            throw new ArgumentException("Start page can not be lover than 0");
        }

        for (int i = 0; i < count; i++) {
            pageRange[i] = startPage + (step * i);
        }

        return pageRange;
    }
}
