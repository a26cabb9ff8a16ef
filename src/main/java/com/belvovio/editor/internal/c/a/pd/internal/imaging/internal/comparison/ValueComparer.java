package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.comparison;

import java.util.Comparator;

/**
 * An ordering of values; defaultInstance orders by the values' own Comparable ordering.
 */
public abstract class ValueComparer<T> implements Comparator<T> {
    /**
     * The default ordering: null comes before any value, other values compare by their
     * Comparable ordering (a value that is not Comparable cannot be ordered).
     */
    public static <T> ValueComparer<T> defaultInstance() {
        return new ValueComparer<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(T x, T y) {
                if (x == null) {
                    return y == null ? 0 : -1;
                }
                if (y == null) {
                    return 1;
                }
                return ((Comparable<Object>) x).compareTo(y);
            }
        };
    }
}
