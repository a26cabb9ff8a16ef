/*
 * Source of T values with a single get method.
 */
package com.belvovio.editor.internal.c.a.s.internal.conversion;

public interface ValueSource<T> {

    T get();
}
