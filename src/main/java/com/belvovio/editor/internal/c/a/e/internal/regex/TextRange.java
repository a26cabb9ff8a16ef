/*
 * Holds a source string with start and end bounds and returns the text between them. getValue
 * gives StringHelper.EMPTY for a null string, and the one-argument constructor sets both bounds to
 * 0, which subclasses such as Group2 replace by overriding.
 */
package com.belvovio.editor.internal.c.a.e.internal.regex;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextRange {

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getValue() {
        return value == null ? StringHelper.EMPTY : StringHelper.substring(value, start, end);
    }

    @Override
    public String toString() {
        return getValue();
    }

    TextRange(String value) {
        this(value, 0, 0);
    }

    TextRange(String value, int start, int end) {
        this.value = value;
        this.start = start;
        this.end = end;
    }

    private int start;
    private int end;
    private String value;
}
