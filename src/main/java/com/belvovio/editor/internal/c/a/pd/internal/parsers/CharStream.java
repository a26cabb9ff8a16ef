package com.belvovio.editor.internal.c.a.pd.internal.parsers;

/**
 * Reads the characters of a string one at a time.
 */
public class CharStream {
    private final String text;
    private int position;

    public CharStream(String text) {
        this.text = text;
    }

    /**
     * The next character, or -1 once the string is used up.
     */
    public int read() {
        return position < text.length() ? text.charAt(position++) : -1;
    }
}
