/*
 * Converts typed values to text, with or without explicit style options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters;

public interface ValueConverter<T> extends ConverterTypeProvider {

    String convert(T value, StyleOptions options);

    String convert(T value);
}
