package com.belvovio.editor.internal.c.a.pd.internal.transforms;

/**
 * Base of the style transform data, compared by value: equals (same class and isEqualTo) and
 * hashCode (toHashCode) hand on to the members the subclass overrides.
 */
public abstract class TransformBase {
    public abstract int toHashCode();

    public abstract boolean isEqualTo(Object value);

    public abstract Object deepClone();

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj != null && obj.getClass() == getClass() && isEqualTo(obj));
    }

    @Override
    public int hashCode() {
        return toHashCode();
    }
}
