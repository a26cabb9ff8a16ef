package com.belvovio.editor.internal.c.a.pd.internal.shared;

import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * Base of a style data group compared by value: equals (same class and equalsObject) and hashCode
 * (toHashCode) hand on to the members each group overrides.
 */
public abstract class SharedObject implements DeepCloneable {
    public abstract int toHashCode();

    public abstract boolean equalsObject(Object other);

    public abstract Object deepClone();

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj != null && obj.getClass() == getClass() && equalsObject(obj));
    }

    @Override
    public int hashCode() {
        return toHashCode();
    }
}
