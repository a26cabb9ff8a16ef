package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.In;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Out;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Represents a reader that can read a sequential series of characters.
 *
 *
 */

@Attribute2
public abstract class TextReader2 implements Disposable {
    /**
     * A reader that has nothing to read.
     */
    public static TextReader2 Null = new NullTextReader();

    protected TextReader2() {
    }

    /**
     * Disposes the reader and releases the resources used by it.
     */
    public void close() {
        dispose(true);
    }

    /**
     * Disposes the reader and releases the resources used by it.
     */
    @Override
    public void dispose() {
        this.dispose(true);
    }

    /**
     * Performs the main part of disposing of this instance
     *
     * @param disposing whether the call comes from dispose()
     */
    protected void dispose(boolean disposing) {
        if (disposing) {
            GarbageCollector.touch(this);
        }
    }

    /**
     * Returns the next available character but does not consume it.
     *
     * @return the next character, or -1 if none is available
     */
    public int peek() {
        // The base peek and read always report end of input, so a subclass must override read()
        // for the other methods to return any data.
        return -1;
    }

    /**
     * Reads the next character from the input stream and advances the character
     * position by one character.
     *
     * @return The next character from the input stream, or -1 at the end.
     */
    public int read() {
        return -1;
    }

    /**
     * Reads up to count characters into buffer starting at index.
     *
     * @param buffer the destination buffer
     * @param index the position in buffer to start writing at
     * @param count the maximum number of characters to read
     * @return the number of characters read
     */
    public int read(@In @Out char buffer[], int index, int count) {
        int num = 0;
        // Fills the buffer one character at a time with no bounds check. A bad index fails on the
        // array store, and count <= 0 returns 0.
        while (num < count) {
            int ch;
            if ((ch = this.read()) == -1) {
                return num;
            }

            buffer[index + num] = (char) ch;
            num++;
        }

        return num;
    }

    /**
     * Reads characters until count characters are read or no more are available.
     *
     * @param buffer the destination buffer
     * @param index the position in buffer to start writing at
     * @param count the maximum number of characters to read
     * @return the number of characters read
     */
    public int readBlock(@In @Out char buffer[], int index, int count) {
        int num1 = 0;
        int num2 = 0;
        // Runs at least once, even when count is 0. It stops at a zero-length read or when count
        // is used up. Example: reads of 3 then 2 for count 5 return 5.
        do {
            num2 = this.read(buffer, index, count);
            index += num2;
            num1 += num2;
            count -= num2;
        }
        while (num2 != 0 && count > 0);
        return num1;
    }

    /**
     * Reads a line.
     *
     * @return A string that is the current line of characters, otherwise
     * null
     */
    public String readLine() {
        TextBuilder2 sb = new TextBuilder2();
        int ch;
        while (true) {
            if ((ch = this.read()) == -1) break;
            // LF, CR and CRLF each end a line. After a CR, a following LF is consumed so CRLF
            // counts as one terminator.
            if (ch == 0xa) break;
            if (ch == 13) {
                if (this.peek() == 0xa) this.read();
                break;
            }

            sb.append((char) ch);
        }

        // Returns null only at end of input with nothing collected. "a\n" yields "a" then null,
        // and an unterminated last line is still returned.
        if (ch == -1 && sb.length() == 0) {
            return null;
        }

        return sb.toString();
    }

    /**
     * Returns all the characters that are read until the end of a stream.
     *
     * @return A string that contains the characters from the reader's
     * current position to the end.
     */
    public String readToEnd() {
        TextBuilder2 sb = new TextBuilder2();
        int ch;
        while ((ch = this.read()) != -1) {
            sb.append((char) ch);
        }

        return sb.toString();
    }

    /**
     * Inherits -1 from peek and read, so it never yields data.
     */
    final static class NullTextReader extends TextReader2 {
        /**
         * Always returns null.
         *
         * @return null
         */

        @Override
        public String readLine() {
            return null;
        }

        /**
         * Always returns an empty string.
         *
         * @return an empty string
         */
        @Override
        public String readToEnd() {
            return StringUtils.EMPTY;
        }
    }
}
