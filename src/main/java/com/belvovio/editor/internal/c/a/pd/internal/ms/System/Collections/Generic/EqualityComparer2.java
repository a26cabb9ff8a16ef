/*
 * Defines hashing and equality over values of T, with a default that gives null the hash 0 and
 * makes it equal only to null, and otherwise defers to each object's own hashCode and equals.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public abstract class EqualityComparer2<T> implements IComparer<T> {
    @Override
    abstract public int getHashCode(T obj);
    @Override
    abstract public boolean equals(T x, T y);

    @MarkerAttribute
    public final static class DefaultEqualityComparer<T> extends EqualityComparer2<T> {
        @Override
        public int getHashCode(T obj) {
            if (obj == null) {
                return 0;
            }
            return obj.hashCode();
        }

        @Override
        public boolean equals(T x, T y) {
            if (x == null) {
                return y == null;
            }
            // y is passed to x's equals even when it is null.
            return x.equals(y);
        }
    }
}
