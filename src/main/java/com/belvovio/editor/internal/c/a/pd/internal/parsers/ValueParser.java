package com.belvovio.editor.internal.c.a.pd.internal.parsers;

/**
 * Parses an attribute value from its text.
 */
public interface ValueParser<T> {
    ParserResult<T> parse(String str);
}
