package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * The base of value objects (style flag groups): the subclass compares, hashes and clones its
 * values; equals and hashCode hand on to them, so two objects with the same values are equal.
 */
public abstract class ValueObject implements DeepCloneable {
    /** The hash code of the values. */
    public abstract int computeHashCode();

    /** Whether obj (an object of the same type) holds the same values. */
    public abstract boolean isEqualToObject(Object obj);

    /** A copy of the object. */
    public abstract Object deepClone();

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj != null && obj.getClass() == getClass() && isEqualToObject(obj));
    }

    @Override
    public int hashCode() {
        return computeHashCode();
    }
}
