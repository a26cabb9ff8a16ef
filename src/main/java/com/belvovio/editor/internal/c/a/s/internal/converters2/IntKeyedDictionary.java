/*
 * A TypedDictionary keyed by Integer, adding no members of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters2;

public class IntKeyedDictionary<T> extends TypedDictionary<Integer, T> {
}
