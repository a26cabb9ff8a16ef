/*
 * Turns a value of any type into text under the given style options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters;

public interface ObjectConverter {

    String convert(Object value, StyleOptions options);
}
