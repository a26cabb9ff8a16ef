/*
 * Orders integers from largest to smallest by swapping the arguments to Int32.compare; compare(1,
 * 3) is positive, so 3 sorts first.
 */
package com.belvovio.editor.internal.svgdom;

import com.belvovio.editor.internal.dotnet.System2.Int32;

import java.util.Comparator;

public class DescendingIntComparator implements Comparator {
    public final int compareDescending(Integer x, Integer y) {
        return Int32.compare((int)y, (int)x);
    }

    public int compare(Object item1, Object item2) {
        return this.compareDescending((int)((int) item1), ((int)item2));
    }
}
