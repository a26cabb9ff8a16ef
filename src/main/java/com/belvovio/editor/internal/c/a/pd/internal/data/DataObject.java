package com.belvovio.editor.internal.c.a.pd.internal.data;

import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * Base of a style data group compared by value: equals (same class and isEqualTo) and hashCode
 * (computeHashCode) hand on to the members each group overrides.
 */
public abstract class DataObject implements DeepCloneable {
    public abstract int computeHashCode();

    public abstract boolean isEqualTo(Object o);

    public abstract Object deepClone();

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj != null && obj.getClass() == getClass() && isEqualTo(obj));
    }

    @Override
    public int hashCode() {
        return computeHashCode();
    }
}
