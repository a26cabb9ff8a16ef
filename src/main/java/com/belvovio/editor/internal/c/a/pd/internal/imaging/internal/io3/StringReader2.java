package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.In;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Out;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Implements a TextReader2 that reads from a string.
 *
 */
@Attribute2
public class StringReader2 extends TextReader2 {
    private String text;
    private int position;
    private final int length;
    /**
     * Shared across instances and allocated lazily. Concurrent first use can only store identical
     * contents.
     */
    static char[] newLineChars;

    /**
     * Initializes a new instance of the StringReader class that reads from the
     * specified string.
     *
     * @param s The string that the StringReader object reads from.
     */
    public StringReader2(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }

        this.text = s;
        this.position = 0;
        this.length = s.length();
    }

    /**
     * Disposes the reader and releases the resources used by it.
     */
    @Override
    public void close() {
        this.dispose(true);
    }

    /**
     * Performs the main part of disposing of this instance
     *
     * @param disposing whether the call comes from dispose()
     */
    @Override
    protected void dispose(boolean disposing) {
        // A null text marks this reader as disposed; every read method tests it.
        this.text = null;
        super.dispose(disposing);
    }

    /**
     * Returns the next available character but does not consume it.
     *
     * @return the next character, or -1 at the end of the string
     */
    @Override
    public int peek() {
        if (this.text == null) {
            // throwDisposed always throws, so the code below never dereferences a null text.
            throwDisposed();
        }

        if (this.position >= this.length) {
            return -1;
        }

        return this.text.charAt(this.position);
    }

    /**
     * Reads the next character from the input stream and advances the character
     * position by one character.
     *
     * @return The next character from the input stream, or -1 at the end.
     */
    @Override
    public int read() {
        if (this.text == null) {
            throwDisposed();
        }

        if (this.position >= this.length) {
            return -1;
        }

        return this.text.charAt(this.position++);
    }

    /**
     * Reads a maximum of count characters from the current stream and writes the
     * data to buffer, beginning at index.
     *
     * @param buffer When this method returns, contains the specified character
     * array with the values between index and (index + count - 1) replaced by the
     * characters read from the current source.
     * @param index The place in buffer at which to begin writing.
     * @param count The maximum number of characters to read.
     * @return The number of characters that have been read. The number will be less
     * than or equal to count, depending on whether all input characters have been
     * read.
     */
    @Override
    public int read(@In @Out char[] buffer, int index, int count) {
        if (this.text == null) {
            throwDisposed();
        }

        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }

        // The space check runs before the sign checks, so some negative index or count values
        // raise ArgumentException instead of ArgumentOutOfRangeException.
        if (buffer.length - index < count) {
            throw new ArgumentException();
        }

        if (index < 0 || count < 0) {
            throw new ArgumentOutOfRangeException();
        }

        // Copies whatever remains when fewer than count characters are left. Example: length 10,
        // position 7, count 5 gives n = 3; at the end, n = 0.
        int n = (this.position > this.length - count) ? this.length - this.position : count;
        StringUtils.copyTo(this.text, this.position, buffer, index, n);
        this.position += n;
        return n;
    }

    /**
     * Reads a line from a string.
     *
     * @return A string that is the current line of characters, otherwise
     * null
     */
    @Override
    public String readLine() {
        if (this.text == null) {
            throwDisposed();
        }

        if (this.position >= this.text.length()) {
            return null;
        }

        if (newLineChars == null) {
            newLineChars = new char[]{0xa, 13};
        }

        int foundAt = StringUtils.indexOfAny(this.text, newLineChars, this.position);
        if (foundAt == -1) {
            // A last line without a terminator is returned whole, and the position moves to the
            // end.
            return this.readToEnd();
        }

        // CRLF is consumed as one terminator; a CR as the final character counts alone. Example:
        // "ab\r\ncd" from 0 returns "ab" and moves the position to 4.
        boolean crLf = this.text.charAt(foundAt) == '\r' && foundAt + 1 < this.text.length() && this.text.charAt(
                foundAt + 1) == '\n';
        String ret = StringUtils.substring(this.text, this.position, foundAt - this.position);
        this.position = foundAt + (crLf ? 2 : 1);
        return ret;
    }

    /**
     * Reads to the end of a string.
     *
     * @return The remainder of the underlying string, from the string
     * reader's current position to the end of the underlying string.
     */
    @Override
    public String readToEnd() {
        if (this.text == null) {
            throwDisposed();
        }

        String result = StringUtils.substring(this.text, this.position, this.length - this.position);
        // After this call, read returns -1 and readLine returns null until the reader is disposed.
        this.position = this.length;
        return result;
    }

    static void throwDisposed() {
        throw new ObjectDisposedException("StringReader", "Cannot read from a closed StringReader");
    }
}
