package com.belvovio.editor.internal.c.a.s.internal.io2;

import com.belvovio.editor.internal.io2.TextReader2;

/**
 * A text reader over a string held in memory (System.IO.StringReader): read and peek return the
 * next character, or -1 at the end of the string.
 */
public class MemoryDataSource extends TextReader2 {
    private String text;
    private int position;

    public MemoryDataSource(String text) {
        this.text = text;
    }

    @Override
    public int peek() {
        return position < text.length() ? text.charAt(position) : -1;
    }

    @Override
    public int read() {
        return position < text.length() ? text.charAt(position++) : -1;
    }
}
