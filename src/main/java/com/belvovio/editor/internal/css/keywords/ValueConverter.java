package com.belvovio.editor.internal.css.keywords;

/**
 * Converts a keyword value between its text and its typed form, without naming the type.
 */
public interface ValueConverter {
    Object parseObject(String value);

    String format(Object value);
}
