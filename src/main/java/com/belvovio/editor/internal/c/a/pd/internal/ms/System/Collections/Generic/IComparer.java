package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

/**
 * System.Collections.IEqualityComparer: key equality and hash codes for hashed collections.
 */
public interface IComparer<T> {

    boolean equals(T x, T y);

    int getHashCode(T obj);

    /**
     * The same test under the name the hashtables call.
     */
    default boolean equals3(T x, T y) {
        return equals(x, y);
    }
}
