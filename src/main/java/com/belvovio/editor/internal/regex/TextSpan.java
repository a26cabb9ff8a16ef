/*
 * Describes a piece of a source string by start and length; subclasses such as Group2 and Match
 * override the getters to report their own text.
 */
package com.belvovio.editor.internal.regex;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextSpan {
    private int start;
    private int length;
    private String source;

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    public String getText() {
        // A span with no source reads as the empty string.
        return source == null ? StringHelper.EMPTY : StringHelper.substring(source, start, length);
    }

    @Override
    public String toString() {
        return getText();
    }

    TextSpan(String s) {
        // Spans built from a string alone have start and length 0.
        this(s, 0, 0);
    }

    TextSpan(String s, int start, int length) {
        this.source = s;
        this.start = start;
        this.length = length;
    }

    String getSource() {
        return source;
    }
}
