package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

/**
 * Untyped view of a keyword converter, as HandlerRegistry hands it out by value type.
 */
public interface KeywordConverter2<T> {
    // Returns the value for the keyword; throws ArgumentException for an unknown keyword.
    Object parse(String s);

    String format(Object value);
}
