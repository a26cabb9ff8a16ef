package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.comparison;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

/**
 * Base of the equality comparers for one type of key: a subclass supplies equalsT and hashCodeT,
 * and the untyped equals and hashCode go to them.
 *
 * @param <T> The type of the keys compared.
 */
public abstract class EqualityComparerBase<T> implements IGenericEqualityComparer {
    @Override
    public boolean equals(Object x, Object y) {
        return equalsT(x, y);
    }

    @Override
    public int hashCode(Object obj) {
        return hashCodeT(obj);
    }
}
