/*
 * Holds two strings and the separator character that split them; applyDelimitedPair fills it from
 * a control word, and toPlainText joins first and second with a slash rather than the stored
 * separator.
 */
package com.belvovio.editor.internal.c.a.i.internal.rtf;

public class DelimitedPair {
    private String first;
    private String second;
    private char separator;

    public final String getFirst() {
        return first;
    }

    public final void setFirst(String value) {
        this.first = value;
    }

    public final String getSecond() {
        return second;
    }

    public final void setSecond(String value) {
        this.second = value;
    }

    public final char getSeparator() {
        return separator;
    }

    public final void setSeparator(char value) {
        this.separator = value;
    }
}
