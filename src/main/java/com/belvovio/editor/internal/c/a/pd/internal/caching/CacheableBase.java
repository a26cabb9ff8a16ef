package com.belvovio.editor.internal.c.a.pd.internal.caching;

import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * Base of a style data group that can be cached by value: equals (same class and matches) and
 * hashCode (computeHashCode) hand on to the members each group overrides.
 */
public abstract class CacheableBase implements DeepCloneable {
    public abstract int computeHashCode();

    public abstract boolean matches(Object another);

    public abstract Object deepClone();

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj != null && obj.getClass() == getClass() && matches(obj));
    }

    @Override
    public int hashCode() {
        return computeHashCode();
    }
}
