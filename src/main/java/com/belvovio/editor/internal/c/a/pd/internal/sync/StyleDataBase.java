package com.belvovio.editor.internal.c.a.pd.internal.sync;

import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * Base of a style data group compared by value: equals (same class and equalsObject) and hashCode
 * (computeHashCode) hand on to the members each group overrides.
 */
public abstract class StyleDataBase implements DeepCloneable {
    public abstract int computeHashCode();

    public abstract boolean equalsObject(Object obj);

    public abstract Object deepClone();

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj != null && obj.getClass() == getClass() && equalsObject(obj));
    }

    @Override
    public int hashCode() {
        return computeHashCode();
    }
}
