/*
 * Feeds a fixed string, read once from a StringSource, out one char at a time after start
 * succeeds; getRemaining reports how many chars are left, and reset returns the buffer to its idle
 * state.
 */
package com.belvovio.editor.internal.presentation.text;

public final class StringFallbackBuffer extends FallbackBuffer
{
    private String text;
    private int remaining = -1;
    private int position = -1;

    public StringFallbackBuffer(StringSource source) {
        text = source.getText();
    }

    @Override
    public boolean start(byte[] bytes, int byteIndex) {
        // Chars left over from an earlier replacement are passed to fallback before the string
        // starts again.
        if (remaining >= 1) {
            fallback(bytes);
        }

        if (text.length() == 0) {
            return false;
        }

        remaining = text.length();
        position = -1;
        return true;
    }

    @Override
    public char getNextChar() {
        // For text "ab" this returns 'a', then 'b', then '\0' with remaining at -1; the MAX_VALUE
        // test catches the wraparound after many calls past the end.
        remaining--;
        position++;
        if (remaining < 0) {
            return '\0';
        } else if (remaining == Integer.MAX_VALUE) {
            remaining = -1;
            return '\0';
        }
        return text.charAt(position);
    }

    @Override
    public int getRemaining() {
        return remaining < 0
                ? 0
                : remaining;
    }

    @Override
    public void reset() {
        remaining = -1;
        position = -1;
        count = 0;
    }

    @Override
    public int getTextLength(byte[] bytes, int index) {
        return text.length();
    }
}
