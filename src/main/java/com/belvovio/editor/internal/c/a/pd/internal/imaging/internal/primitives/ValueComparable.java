package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

/**
 * A value that compares its content with another value of type T (the typed counterpart of
 * equals(Object), which its implementors build on).
 */
public interface ValueComparable<T> {
    boolean isSameAs(T other);
}
