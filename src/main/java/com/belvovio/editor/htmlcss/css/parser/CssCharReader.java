package com.belvovio.editor.htmlcss.css.parser;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/// <summary>
/// CssCharReader reads characters from the input text, starting at the specified
/// initial position, and never rewinds before that position.
/// </summary>
public final class CssCharReader {
    /** Original source text string */
    private final String source;


    /** Gets original source text string */
    public final String getSource() {
        return source;
    }

    /** Next reading position in the source text. Is 0-based. */
    private int position;


    /// <summary>
    /// Initial position of reading. The reader never rewinds before it.
    /// Is 0-based, non-negative and less than the length of the input string
    /// </summary>
    private final int startPosition;


    /// <summary>
    /// Initializes a new instance of the <code>CssCharReader</code> from the specified input text
    /// </summary>
    /// <param name="source">Input text to parse.</param>
    /// <param name="initialPosition">Initial reading position. Should be 0-based.</param>
    public CssCharReader(String source, int initialPosition) {

        // Requires a non-empty source and 0 <= initialPosition < length; for "abc" only 0 to 2 are
        // accepted.
        if (StringExtensions.isNullOrEmpty(source)) {
            throw new ArgumentException("Source string cannot be NULL or empty", "source");
        }

        if (initialPosition < 0) {
            throw new IllegalArgumentException("Initial position is 0-based and cannot be negative");
        }

        if (initialPosition >= source.length()) {
            throw new IllegalArgumentException("Initial position cannot exceed the length of the input source string");
        }

        this.source = source;
        this.position = initialPosition;
        startPosition = initialPosition;
    }


    /// <summary>
    /// Initializes a new instance of the <code>CssCharReader</code> from the specified input text
    /// </summary>
    /// <param name="s">Input text to parse.</param>
    public CssCharReader(String s) {
        this(s, 0);
    }


    /// <summary>
    /// Returns <code>True</code> if the current position is equal to the 0-based start position
    /// </summary>
    public final boolean isAtStart() {
        return position == startPosition;
    }


    /// <summary>
    /// Returns <code>True</code> if the current position is at the end of the source string
    /// </summary>
    public final boolean isEof() {
        // The end is reached when the position equals the length, and consumeChar never moves past
        // it.
        return position == source.length();
    }


    /// <summary>
    /// Returns the 0-based position of the last consumed character, or -1 if nothing was consumed
    /// </summary>
    public final int getCurrentPosition() {
        // Reports -1 while nothing is consumed, even when the start position is above 0. After one
        // char is consumed from a reader started at 5, it returns 5.
        return isAtStart() ? -1 : position - 1;
    }

    /// <summary>
    /// Returns the number of chars consumed so far from the start of the index,
    /// defined by the <code>startPosition</code> field
    /// </summary>
    public final int getConsumedLength() {
        if (isAtStart()) {
            return 0;
        } else if (isEof()) {
            return source.length() - startPosition;
        }

        return position - startPosition;
    }


    /// <summary>
    /// Consumes and returns the next character from the string and moves the
    /// reading position forward
    /// </summary>
    /// <returns>'\uffff' if reaches the EOF, otherwise - current char</returns>
    public final char consumeChar() {
        if (isEof()) {
            return '\uffff';
        }

        char c = source.charAt(position);
        ++position;
        return c;
    }


    /// <summary>
    /// Advances the current reading position on the specified number of characters
    /// </summary>
    /// <param name="count">Count of characters to skip left-to-right</param>
    /// <returns><code>True</code> if the reading position shifted successfully, otherwise <code>False</code></returns>
    public final boolean advance(int count) {
        // Returns false without moving when the reader is already at end.
        if (count < 0) {
            throw new IllegalArgumentException("count");
        }

        if (isEof()) {
            return false;
        }

        position += count;

        return !isEof();
    }


    /// <summary>
    /// Returns the current character without moving the reader
    /// </summary>
    /// <returns>'\uffff' if it's EOF, otherwise - next char</returns>
    public final char peekCurrentChar() {
        return isEof() ? '\uffff' : source.charAt(position);
    }


    /// <summary>
    /// Returns the character located at <code>offset</code> from the last consumed one
    /// but doesn't move the reader. If <code>offset == 0</code>, the method returns
    /// the previously consumed character.
    /// </summary>
    public final char peek(int offset) {
        // Trying to peek the previous char
        if (offset == 0) {
            return peekPreviousChar();
        }

        // if <0, then trying to peek backwards
        if (offset < 0) {
            // peek(-1) is the char before the last consumed one. After consuming "ab" from 0 the
            // consumed length is 2, so peek(-1) gives 'a' and peek(-2) gives '\0'.
            if (isAtStart() || getConsumedLength() + offset < 1) {
                return '\0';
            }

            return source.charAt(getCurrentPosition() + offset);
        }


        // simulates advancing the current position for offset characters and
        // returning next char, if the advanced pos >= length, then returns '\uffff'
        int currentOffset = isAtStart() ? startPosition - 1 : getCurrentPosition();

        return isEof() || currentOffset + offset >= source.length() ? '\uffff' : source.charAt(currentOffset + offset);
    }


    /// <summary>
    /// Same as calling <code>Peek(0)</code>. Returns previous processed char from
    /// the input string.
    /// </summary>
    /// <returns>If the reader is at its start position, returns 0 char, otherwise - the previous char</returns>
    public final char peekPreviousChar() {
        // At the start position this returns char 0, even when text exists before that position.
        return isAtStart() ? (char) 0 : source.charAt(position - 1);
    }


    /// <summary>
    /// Rewinds the reader on the specified number of times.
    /// If the number of <code>stepsNumber</code> is larger than the consumed length, then
    /// the reader's position is reverted back to the start position.
    /// </summary>
    /// <param name="stepsNumber">Number of chars to rewind back, should be positive scalar</param>
    /// <returns>A number of chars the reader was actually rewinded back</returns>
    public final int rewind(int stepsNumber) {
        // Never moves before the start position and returns the distance actually moved: started
        // at 0 with position 2, rewind(5) moves to 0 and returns 2.
        if (stepsNumber < 0) {
            throw new IllegalArgumentException("stepsNumber");
        }

        if (stepsNumber == 0 || isAtStart()) {
            return 0;
        }

        final int previous = position;
        position -= stepsNumber;
        if (position < startPosition) {
            position = startPosition;
        }

        return previous - position;
    }


    /// <summary>
    /// Moves the current reading position to the specified <paramref name="token"/> and
    /// leaves the reader positioned either on the first character, if <paramref name="includeToken"/>
    /// is set to <code>False</code> or after the token if the set to <code>True</code>.
    /// </summary>
    /// <param name="token">Token to reach in the input string.</param>
    /// <param name="includeToken">Indicates, if the target token should be included when consuming.</param>
    /// <returns><code>True</code> if token was found, otherwise <code>False</code> - and moves the position to the end.</returns>
    public final boolean skipUntilToken(String token, boolean includeToken) {
        // Validate and exit on trivial cases
        if (StringExtensions.isNullOrEmpty(token)) {
            throw new ArgumentException("Specified token cannot be NULL or empty", "token");
        }

        if (isEof()) {
            return false; // trivial case
        }

        // Searches from the current position with comparison mode 4, and a miss moves the reader
        // to the end. For "a;b" and token ";" read from 0, the reader lands at 2 with includeToken
        // and at 1 without it.
        int _p = StringExtensions.indexOf(source, token, position, (short) 4);
        if (_p < 0) {
            // didn't find, advance to the end
            position = source.length();
            return false;
        }

        position = includeToken ? _p + token.length() : _p;
        return true;
    }
}
