/*
 * Orders arbitrary values through one shared DefaultComparer: nulls sort before every other value,
 * two strings are compared through the current culture's compare info, and other values through
 * x's own Comparable implementation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.util.Comparator;

@MarkerAttribute
public abstract class Comparer2<T> implements Comparator<T> {
    @Override
    abstract public int compare(T x, T y);

    // Shared default comparer instance.
    static Comparer2 instance = new DefaultComparer();

    /**
     * Returns the same shared instance for every T through an unchecked raw type.
     */
    public static <T> Comparer2<T> getInstance() {
        return instance;
    }

    @MarkerAttribute
    final static class DefaultComparer<T> extends Comparer2<T> {
        @Override
        public int compare(T x, T y) {
            if (x == null) {
                return y == null ? 0 : -1;
            }
            if (y == null) {
                return 1;
            }
            // Strings use culture rules rather than String.compareTo, so their order can vary with
            // the current culture.
            if (x instanceof String && y instanceof String) {
                return CultureInfo2.getCurrentCulture().getCompareInfo().compare((String)x, (String)y, 0L);
            }
            // Only x is checked for Comparable; y goes to its compareTo as is.
            if (x instanceof Comparable) {
                return ((Comparable<T>)x).compareTo(y);
            }
            throw new ArgumentException2("Neither 'x' nor 'y' implement Comparable");
        }
    }
}
