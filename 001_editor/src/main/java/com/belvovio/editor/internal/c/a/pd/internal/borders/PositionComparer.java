/*
 * Orders table cells by left edge, smallest first, and breaks ties on an equal left edge by top,
 * larger top first. Cells whose left and top both match compare as 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ObjectComparator;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class PositionComparer extends ObjectComparator {
    public PositionComparer() {
        super(2, 1);
    }
    public static PositionComparer instance;

    @Override
    public double compare(double m1, Object a, double m2, Object b) {
        // Worked example: a cell with left 10 sorts before one with left 20 and gets -1. Two cells
        // with left 10 and tops 50 and 30 give -1 for the top-50 cell, so the larger top comes
        // first.
        TableCell d = b == ValueConverter.DOUBLE_MARKER ? (TableCell) (Object) Double.valueOf(m2) : (TableCell) b;
        TableCell f = a == ValueConverter.DOUBLE_MARKER ? (TableCell) (Object) Double.valueOf(m1) : (TableCell) a;
        if (f.left < d.left) {
            return -1;
        }
        if (f.left > d.left) {
            return 1;
        }
        if (f.left == d.left) {
            if (f.top > d.top) {
                return -1;
            }
            if (f.top < d.top) {
                return 1;
            }
        }
        return 0;
    }
}
