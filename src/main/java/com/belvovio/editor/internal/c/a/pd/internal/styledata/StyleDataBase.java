package com.belvovio.editor.internal.c.a.pd.internal.styledata;

import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * The base of the style data groups (box data, flexible box data, quotes): each group compares,
 * hashes and clones its own values; equals and hashCode hand on to them, so two groups with the
 * same values are equal.
 */
public abstract class StyleDataBase implements DeepCloneable {
    /** The hash code of the group's values. */
    public abstract int toHashCode();

    /** Whether obj (a group of the same type) holds the same values. */
    public abstract boolean equalsData(Object obj);

    /** A copy of the group. */
    public abstract Object deepClone();

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj != null && obj.getClass() == getClass() && equalsData(obj));
    }

    @Override
    public int hashCode() {
        return toHashCode();
    }
}
