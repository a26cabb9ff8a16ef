/*
 * Turns a text into a LookupResult of T.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values2;

public interface Provider<T> {
    LookupResult<T> get(String text);
}
