/*
 * Serves the characters of one string as fallback output. Each fallback call rewinds to the start
 * and reports success, so the whole string is replayed for every character that needs a fallback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.encoding.FallbackBuffer;

final class CharArrayScanner extends FallbackBuffer {
    public CharArrayScanner(String text) {
        chars = text.toCharArray();
        position = 0;
    }

    private char[] chars;
    private int position;

    @Override
    public final boolean fallback(char c, int index) {
        position = 0;
        return true;
    }

    @Override
    public final boolean fallback(char first, char last, int index) {
        position = 0;
        return true;
    }

    @Override
    public final char getNextChar() {
        if (position < chars.length) {
            return chars[position++];
        }
        // Once the string is used up, this returns the char 0 on every call, and getRemaining is
        // then 0.
        return 0;
    }

    @Override
    public final boolean movePrevious() {
        return false;
    }

    @Override
    public final int getRemaining() {
        return chars.length - position;
    }
}
