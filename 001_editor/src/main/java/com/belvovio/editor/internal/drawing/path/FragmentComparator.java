/*
 * Compares two TableCell values for ObjectComparator: cells with a higher top come first, and
 * cells with equal tops are ordered by smaller left.
 */
package com.belvovio.editor.internal.drawing.path;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.ObjectComparator;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class FragmentComparator extends ObjectComparator {
    public static FragmentComparator instance;

    public FragmentComparator() {
        super(2, 1);
    }

    // Orders by top descending, then by left ascending.
    @Override
    public double compare(double xValue, Object x, double yValue, Object y) {
        TableCell object0 = (x == ValueConverter.DOUBLE_MARKER) ? (TableCell) (Object) Double.valueOf(xValue) : (TableCell) x;
        TableCell object1 = (y == ValueConverter.DOUBLE_MARKER) ? (TableCell) (Object) Double.valueOf(yValue) : (TableCell) y;

        // Example: tops 10 and 5 return -1, so the cell at 10 comes first. Equal tops with lefts 2
        // and 7 also return -1.
        if (object0.top > object1.top) return -1;
        if (object0.top < object1.top) return 1;

        if (object0.top == object1.top) {
            if (object0.left < object1.left) return -1;
            if (object0.left > object1.left) return 1;
        }

        return 0;
    }
}
