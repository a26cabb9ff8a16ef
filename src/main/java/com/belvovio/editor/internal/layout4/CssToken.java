/*
 * Holds one CSS token: its text, the separator character recorded with it, and whether it was
 * quoted, all set only by the constructor.
 */
package com.belvovio.editor.internal.layout4;

final class CssToken
{
    private char separator;
    private String text;
    private boolean quoted;


    CssToken(char separator, String text, boolean quoted)
    {
        this.separator = separator;
        this.text = text;
        this.quoted = quoted;
    }

    final char getSeparator()
    {
        return separator;
    }

    final String getText()
    {
        return text;
    }

    final boolean isQuoted()
    {
        return quoted;
    }
}
