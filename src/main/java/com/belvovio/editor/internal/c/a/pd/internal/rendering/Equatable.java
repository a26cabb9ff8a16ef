package com.belvovio.editor.internal.c.a.pd.internal.rendering;

/**
 * A value compared by its contents: toHashCode gives the hash built from the same fields its
 * equality compares (each implementor's hashCode returns it).
 */
public interface Equatable {
    int toHashCode();
}
