package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharScanner;

/**
 * Reads characters from a copy of the string taken at construction. Null text throws
 * NullPointerException.
 */
final class CharArrayScanner extends CharScanner {
    public CharArrayScanner(String text) {
        chars = text.toCharArray();
        position = 0;
    }

    private char[] chars;
    private int position;

    @Override
    public final boolean acceptChar(char c) {
        // Both accept methods ignore their arguments, always return true and rewind to the start.
        position = 0;
        return true;
    }

    @Override
    public final boolean acceptRange(char first, char last) {
        position = 0;
        return true;
    }

    @Override
    public final char nextChar() {
        if (position < chars.length) {
            return chars[position++];
        }
        // Past the end this returns '\0' and position stops advancing, so remaining() never goes
        // below zero.
        return 0;
    }

    @Override
    public final boolean movePrevious() {
        return false;
    }

    @Override
    public final int remaining() {
        return chars.length - position;
    }
}
