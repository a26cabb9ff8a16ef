package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.math.BigDecimal;

/**
 * A writer of a sequence of characters (.NET TextWriter). A subclass takes single characters
 * (write(char)) or, for speed, ranges of them; this class turns values (as .NET's ToString gives
 * them), strings, arrays and composite formats into characters and ends lines with the newline
 * string.
 */
public abstract class BaseTextWriter implements Disposable {

    /**
     * The formatting information given at construction, or null for the current culture.
     */
    protected FormatProvider internalFormatProvider;

    private String newLine = System.lineSeparator();

    protected BaseTextWriter() {
    }

    protected BaseTextWriter(FormatProvider formatProvider) {
        this.internalFormatProvider = formatProvider;
    }

    /**
     * Returns a writer that lets one thread at a time write to writer.
     */
    public static BaseTextWriter _synchronized(BaseTextWriter writer) {
        if (writer == null) {
            throw new IllegalArgumentException("writer");
        }

        return writer instanceof SynchronizedWriter ? writer : new SynchronizedWriter(writer);
    }

    /**
     * @return The encoding in which the output is written.
     */
    public abstract TextEncoding getEncoding();

    public FormatProvider getFormatProvider() {
        return internalFormatProvider;
    }

    public String getNewLine() {
        return newLine;
    }

    /**
     * Sets the line terminator; null restores the default one.
     */
    public void setNewLine(String value) {
        this.newLine = value == null ? System.lineSeparator() : value;
    }

    public void close() {
        dispose(true);
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * Releases what the writer holds; this class holds nothing.
     */
    protected void dispose(boolean disposing) {
    }

    /**
     * Writes out what is buffered; this class buffers nothing.
     */
    public void flush() {
    }

    /**
     * Writes one character. A subclass that writes anything overrides it.
     */
    public void write(char value) {
    }

    public void write(char[] buffer) {
        if (buffer != null) {
            write(buffer, 0, buffer.length);
        }
    }

    public void write(char[] buffer, int index, int count) {
        if (buffer == null) {
            throw new IllegalArgumentException("buffer");
        }
        if (index < 0 || count < 0 || buffer.length - index < count) {
            throw new IndexOutOfBoundsException("index");
        }

        for (int i = 0; i < count; i++) {
            write(buffer[index + i]);
        }
    }

    public void write(boolean value) {
        write(StringUtils.concat(value));
    }

    public void write(int value) {
        write(Integer.toString(value));
    }

    public void write(long value) {
        write(Long.toString(value));
    }

    public void write(float value) {
        write(StringUtils.concat(value));
    }

    public void write(double value) {
        write(StringUtils.concat(value));
    }

    public void write(BigDecimal value) {
        if (value != null) {
            write(value.toPlainString());
        }
    }

    public void write(String value) {
        if (value != null) {
            write(value.toCharArray());
        }
    }

    /**
     * Writes the text of value as .NET gives it (True/False, shortest round-trip numbers); nothing
     * for null.
     */
    public void write(Object value) {
        if (value instanceof BigDecimal) {
            write((BigDecimal) value);
        } else if (value != null) {
            write(StringUtils.concat(value));
        }
    }

    public void write(String format, Object arg0) {
        write(StringUtils.format(format, arg0));
    }

    public void write(String format, Object arg0, Object arg1) {
        write(StringUtils.format(format, arg0, arg1));
    }

    public void write(String format, Object arg0, Object arg1, Object arg2) {
        write(StringUtils.format(format, arg0, arg1, arg2));
    }

    public void write(String format, Object[] arg) {
        write(StringUtils.format(format, arg));
    }

    /**
     * writeChar, writeString/writeText, writeFormatted and writeFormat are write(char),
     * write(String) and write(String, Object[]) under the names the markup, CSS and Markdown
     * serializers call.
     */
    public void writeChar(char value) {
        write(value);
    }

    public void writeString(String value) {
        write(value);
    }

    public void writeText(String value) {
        write(value);
    }

    public void writeFormatted(String format, Object... arg) {
        write(format, arg);
    }

    public void writeFormat(String format, Object... arg) {
        write(format, arg);
    }

    public void writeLine() {
        write(newLine);
    }

    public void writeLine(char value) {
        write(value);
        writeLine();
    }

    public void writeLine(char[] buffer) {
        write(buffer);
        writeLine();
    }

    public void writeLine(char[] buffer, int index, int count) {
        write(buffer, index, count);
        writeLine();
    }

    public void writeLine(boolean value) {
        write(value);
        writeLine();
    }

    public void writeLine(int value) {
        write(value);
        writeLine();
    }

    public void writeLine(long value) {
        write(value);
        writeLine();
    }

    public void writeLine(float value) {
        write(value);
        writeLine();
    }

    public void writeLine(double value) {
        write(value);
        writeLine();
    }

    public void writeLine(BigDecimal value) {
        write(value);
        writeLine();
    }

    public void writeLine(String value) {
        write(value);
        writeLine();
    }

    public void writeLine(Object value) {
        write(value);
        writeLine();
    }

    public void writeLine(String format, Object arg0) {
        write(format, arg0);
        writeLine();
    }

    public void writeLine(String format, Object arg0, Object arg1) {
        write(format, arg0, arg1);
        writeLine();
    }

    public void writeLine(String format, Object arg0, Object arg1, Object arg2) {
        write(format, arg0, arg1, arg2);
        writeLine();
    }

    public void writeLine(String format, Object[] arg) {
        write(format, arg);
        writeLine();
    }
}
