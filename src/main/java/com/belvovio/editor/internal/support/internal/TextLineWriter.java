/*
 * Abstract character writer in which every array and string write ends in writeChar, one character
 * at a time. writeChar does nothing here, so a subclass must override it for output to appear.
 * Lines end with CR LF. close calls the empty closeWriter hook with true, and flush is also empty.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class TextLineWriter {
    private static char[] newLine = {'\r', '\n'};

    protected TextLineWriter() {
    }

    public void close() throws Exception {
        closeWriter(true);
    }

    protected void closeWriter(boolean disposing) throws Exception {
    }

    public void flush() throws Exception {
    }

    public void writeChar(char c) throws Exception {
    }

    /**
     * A null array is silently ignored here, while the three-argument overload throws for it.
     */
    public void write(char[] chars) throws Exception {
        if (chars != null) {
            write(chars, 0, chars.length);
        }
    }

    /**
     * Checks run in order: null, negative offset, negative count, then range. With length 5,
     * offset 3 and count 3, 5-3 = 2 is less than 3, so it throws IllegalArgumentException.
     */
    public void write(char[] chars, int offset, int count) throws Exception {
        if (chars == null) {
            throw new NullPointerException("buffer");
        } else if (offset < 0) {
            throw new IndexOutOfBoundsException("index");
        } else if (count < 0) {
            throw new IndexOutOfBoundsException("count");
        } else if (chars.length - offset < count) {
            throw new IllegalArgumentException("(buffer.length - index) should be less than count");
        } else {
            for (int k = 0; k < count; ++k) {
                writeChar(chars[offset + k]);
            }
        }
    }

    public void write(String s) throws Exception {
        if (s != null) {
            write(s.toCharArray());
        }
    }

    public void writeNewLine() throws Exception {
        write(newLine);
    }

    public final void writeLine(char[] chars, int offset, int count) throws Exception {
        write(chars, 0, count);
        writeNewLine();
    }

    /**
     * Text and line break go out in a single write call; "ab" becomes the four characters a, b,
     * CR, LF. A null string writes only the line break.
     */
    public void writeString(String s) throws Exception {
        if (s == null) {
            writeNewLine();
        } else {
            int length = s.length();
            int newLineLength = newLine.length;
            char[] chars = new char[length + newLineLength];
            s.getChars(0, length, chars, 0);

            if (newLineLength == 2) {
                chars[length] = newLine[0];
                chars[length + 1] = newLine[1];
            } else if (newLineLength == 1) {
                chars[length] = newLine[0];
            } else {
                System.arraycopy(newLine, 0, chars, length << 1, newLineLength << 1);
            }

            write(chars, 0, length + newLineLength);
        }
    }

    /**
     * The formatted text goes through writeString, so a line break always follows it.
     */
    public final void writeFormatted(String s, Object o) throws Exception {
        writeString(StringHelper.format(s, o));
    }

    public final void writeFormatted(String s, Object... os) throws Exception {
        writeString(StringHelper.format(s, os));
    }
}
