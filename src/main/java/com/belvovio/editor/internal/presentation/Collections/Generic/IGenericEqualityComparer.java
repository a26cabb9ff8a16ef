package com.belvovio.editor.internal.presentation.Collections.Generic;

/**
 * Defines how two objects are compared for equality and hashed, both untyped and typed.
 *
 * @param <T> The type of the objects compared.
 */
public interface IGenericEqualityComparer<T> {
    boolean equals(Object x, Object y);

    int hashCode(Object obj);

    boolean equalsT(T x, T y);

    int hashCodeT(T obj);
}
