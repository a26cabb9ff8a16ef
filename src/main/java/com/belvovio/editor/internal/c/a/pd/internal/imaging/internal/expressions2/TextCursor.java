package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Reads through a string with a movable cursor position.
 */
public class TextCursor {
    /**
     * Starts on empty text, so every read method works without a null check.
     */
    public TextCursor() {
        setText((String) null);
    }

    public TextCursor(String text) {
        setText(text);
    }

    /**
     * Gets the text being read.
     */
    public String getText() {
        return text;
    }

    private String text;

    /**
     * Gets the position of the cursor into the text.
     */
    public int getPosition() {
        return position;
    }

    private int position;

    /**
     * Gets the number of characters left to be consumed.
     */
    public int remaining() {
        // Never negative, because every move clamps position to the text length.
        return text.length() - position;
    }

    /**
     * Indicates when cursor has reached the end of the text.
     */
    public boolean isAtEnd() {
        return position >= text.length();
    }

    /**
     * Resets the cursor to the start of the text to be consumed.
     */
    public void reset() {
        position = 0;
    }

    /**
     * Installs a new text string.
     */
    public void setText(String value) {
        // Null becomes empty text. Each new text also rewinds the cursor to 0.
        text = (value != null) ? value : StringUtils.EMPTY;
        position = 0;
    }

    /**
     * Reads the current character in the text without advancing the cursor.
     */
    public char current() {
        return peekAt(0);
    }

    private static final char NUL_CHAR = '\0';
    
    /**
     * Reads a character at the specified cursor offset without advancing.
     * The NUL_CHAR character will be returned if the location is beyond the end of the text.
     */
    public char peekAt(int offset) {
        // Past the end this returns NUL_CHAR instead of throwing. The offset must still keep the
        // index at 0 or above, since charAt is reached for negative indexes.
        int index = offset + this.position;
        return (index < text.length()) ? text.charAt(index) : NUL_CHAR;
    }

    /**
     * Generates a substring of the text by starting from
     * the specified index and continuing to the end of the text.
     */
    public String substringFrom(int start) {
        return substring(start, text.length());
    }

    /**
     * Generates a substring of the text starting from
     * one text index and continuing to another.
     */
    public String substring(int start, int end) {
        // StringUtils.substring takes a length, so end is turned into end - start. For example,
        // substring(2, 5) yields 3 characters.
        return StringUtils.substring(text, start, end - start);
    }

    /**
     * Increments the cursor to the next character in the text without returning a value.
     */
    public void advance() {
        advanceBy(1);
    }

    /**
     * Increments the cursor by the specified amount.
     */
    public void advanceBy(int count) {
        // Clamped, so advancing past the end parks the cursor at text.length().
        position = ExtendedMath.min(position + count, text.length());
    }

    /**
     * Moves the cursor to the location in the text where
     * the specified token first occurs.
     */
    public void moveTo(String token) {
        findString(token, false);
    }

    /**
     * Moves the cursor to the location in the text where
     * the specified text first occurs. 
     */
    public void findString(String text, boolean ignoreCase) {
        // The flag only selects which of two comparison modes is passed on. The search starts at
        // the current position.
        position = StringUtils.indexOf(
            this.text,
            text,
            position,
            ignoreCase ? (short) 5 : (short) 4);
        // When nothing is found, the cursor goes to the end instead of staying negative.
        if (position < 0) {
            position = this.text.length();
        }
    }

    /**
     * Moves the cursor to the location in the text where
     * the specified character target first occurs.
     */
    public void findChar(char target) {
        // Same rule as findString: no match leaves the cursor at the end.
        position = StringUtils.indexOf(text, target, position);
        if (position < 0) {
            position = text.length();
        }
    }

    /**
     * Moves the cursor to the location in the text where
     * the specified character list first occurs.
     */
    public void findAnyOf(char[] list) {
        // Stops at the first character that appears in the list. If none appears, the cursor goes
        // to the end.
        position = StringUtils.indexOfAny(text, list, position);
        if (position < 0) {
            position = text.length();
        }
    }

    /**
     * Moves the cursor past the specified characters.
     */
    public void skipChars(char[] chars) {
        // This ends at the end of the text only because current() then returns NUL_CHAR. The chars
        // list must not contain '\0', or the loop never exits.
        while (containsChar(current(), chars)) {
            advance();
        }
    }

    /**
     * Moves the cursor to the end of the current line.
     */
    public void skipToLineEnd() {
        // Stops on the '\r' or '\n' itself, so the line break is not consumed.
        char c = current();
        // isAtEnd() is needed here because at the end current() returns NUL_CHAR, which is neither
        // line break.
        while ((c != '\r') && (c != '\n') && !isAtEnd()) {
            advance();
            c = current();
        }
    }

    /**
     * Moves the cursor past any whitespace.
     */
    public void skipWhitespace() {
        while (Char2.isWhiteSpace(current())) {
            advance();
        }
    }

    protected static boolean containsChar(char ch, char[] chars) {
        for (char c : chars) {
            if (ch == c) {
                return true;
            }
        }
        return false;
    }
}
