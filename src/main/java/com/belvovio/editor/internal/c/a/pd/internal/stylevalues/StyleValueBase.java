package com.belvovio.editor.internal.c.a.pd.internal.stylevalues;

import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * The base of the style value groups (non-inherited flags, font cascade data): the subclass
 * compares, hashes and clones its values; equals and hashCode hand on to them, so two groups with
 * the same values are equal.
 */
public abstract class StyleValueBase implements DeepCloneable {
    /** The hash code of the values. */
    public abstract int toHashCode();

    /** Whether obj (a group of the same type) holds the same values. */
    public abstract boolean equalsValue(Object obj);

    /** A copy of the group. */
    public abstract Object deepClone();

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj != null && obj.getClass() == getClass() && equalsValue(obj));
    }

    @Override
    public int hashCode() {
        return toHashCode();
    }
}
