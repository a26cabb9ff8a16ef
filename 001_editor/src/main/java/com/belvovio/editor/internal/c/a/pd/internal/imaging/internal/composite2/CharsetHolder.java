package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * An @charset rule (kind 2): the name of the sheet's character encoding.
 */
public interface CharsetHolder extends CssNode
{
    String getCharset();

    void setCharset(String value);
}
