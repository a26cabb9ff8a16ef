/*
 * Base text writer: every write overload turns its value into a string or char array and ends in
 * writeChars(char[], int, int), which passes one char at a time to writeChar. The base writeChar
 * does nothing, so a subclass produces output by overriding writeChar or the string and array
 * methods. Each writeLine variant writes its value and then the newLine chars, which default to
 * Environment2.NewLine. synchronize wraps a writer in LabelInfo unless it already is one, and
 * nullWriter discards everything.
 */
package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

@Attribute2
public abstract class TextWriter2 implements IDisposable {
    /**
     * Kept as a char array so writeLine can pass it straight to writeChars.
     */
    protected char[] newLine;
    FormatProvider formatProvider;
    public static TextWriter2 nullWriter = new NullTextWriter();

    public abstract TextEncodings getEncoding();

    protected TextWriter2() {
        this.newLine = StringHelper.toCharArray(Environment2.NewLine);
    }

    public void setNewLine(String value) {
        // Null restores the platform line separator instead of being stored.
        if (value == null) {
            value = Environment2.NewLine;
        }
        this.newLine = StringHelper.toCharArray(value);
    }

    public void close() {
        release(true);
    }

    protected void release(boolean disposing) {
        if (disposing) {
            GC2.keepAlive(this);
        }
    }

    @Override
    public void dispose() {
        release(true);
        GC2.keepAlive(this);
    }

    public void flush() {
    }

    public static TextWriter2 synchronize(TextWriter2 writer) {
        return synchronize(writer, false);
    }

    /**
     * A writer that is already a LabelInfo is returned as is, so repeated calls never nest
     * wrappers.
     */
    static TextWriter2 synchronize(TextWriter2 writer, boolean forceAsync) {
        if (writer == null) {
            throw new ArgumentNullException("writer is null");
        }
        if (writer instanceof LabelInfo) {
            return writer;
        } else {
            return new LabelInfo(writer, forceAsync);
        }
    }

    public void writeBoolean(boolean value) {
        writeString(Boolean.toString(value));
    }

    public void writeChar(char value) {
    }

    /**
     * A null array is ignored here, while the three-argument overload throws.
     */
    public void writeChars(char[] charArray) {
        if (charArray == null) {
            return;
        }
        this.writeChars(charArray, 0, charArray.length);
    }

    public void writeInt(int value) {
        writeString(Integer.toString(value));
    }

    /**
     * Null writes nothing, and writeString also skips null.
     */
    public void writeObject(Object value) {
        if (value != null)
            writeString(value.toString());
    }

    public void writeFloat(float value) {
        writeString(SingleUtils.toString(value));
    }

    public void writeString(String value) {
        if (value != null)
            writeChars(StringHelper.toCharArray(value));
    }

    public void writeFormatted(String format, Object arg0) {
        writeString(StringHelper.format(format, new Object[]{arg0}));
    }

    public void writeFormatted(String format, Object... arg) {
        writeString(StringHelper.format(format, arg));
    }

    public void writeChars(char[] buffer, int index, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        // index may equal buffer.length only when count is 0.
        if (index < 0 || index > buffer.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        // Written as index > length - count to avoid int overflow. With length 5, index 3 and
        // count 3, 3 > 2 throws.
        if (count < 0 || index > buffer.length - count) {
            throw new ArgumentOutOfRangeException("count");
        }
        while (count > 0) {
            writeChar(buffer[index]);
            count--;
            index++;
        }
    }

    public void writeFormatted(String format, Object arg0, Object arg1) {
        writeString(StringHelper.format(format, new Object[]{arg0, arg1}));
    }

    public void writeFormatted(String format, Object arg0, Object arg1, Object arg2) {
        writeString(StringHelper.format(format, new Object[]{arg0, arg1, arg2}));
    }

    public void write(boolean value) {
        writeBoolean(value);
    }

    public void write(char value) {
        writeChar(value);
    }

    public void write(char[] buffer) {
        writeChars(buffer);
    }

    public void write(char[] buffer, int index, int count) {
        writeChars(buffer, index, count);
    }

    public void write(int value) {
        writeInt(value);
    }

    public void write(long value) {
        writeString(Long.toString(value));
    }

    public void write(float value) {
        writeFloat(value);
    }

    public void write(double value) {
        // Doubles are formatted by NumberFormatter, whereas floats go through SingleUtils.
        writeString(NumberFormatter.formatDouble(value));
    }

    public void write(Object value) {
        writeObject(value);
    }

    public void write(String value) {
        writeString(value);
    }

    public void write(String format, Object arg0) {
        writeFormatted(format, arg0);
    }

    public void write(String format, Object... arg) {
        writeFormatted(format, arg);
    }

    public void write(String format, Object arg0, Object arg1) {
        writeFormatted(format, arg0, arg1);
    }

    public void write(String format, Object arg0, Object arg1, Object arg2) {
        writeFormatted(format, arg0, arg1, arg2);
    }

    public void writeLine() {
        writeChars(this.newLine);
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

    public void writeLine(boolean value) {
        writeBoolean(value);
        writeLine();
    }

    public void writeLine(int value) {
        writeInt(value);
        writeLine();
    }

    public void writeLine(Object value) {
        writeObject(value);
        writeLine();
    }

    public void writeLine(String value) {
        writeString(value);
        writeLine();
    }

    /**
     * The first argument is treated as a format string, not as plain text.
     */
    public void writeLine(String value, Object... arg) {
        writeFormatted(value, arg);
        writeLine();
    }

    public void writeLine(String format, Object arg0) {
        writeFormatted(format, arg0);
        writeLine();
    }

    public void writeLine(String format, Object arg0, Object arg1) {
        writeFormatted(format, arg0, arg1);
        writeLine();
    }

    public void writeLine(String format, Object arg0, Object arg1, Object arg2) {
        writeFormatted(format, arg0, arg1, arg2);
        writeLine();
    }

    /**
     * writeString, writeChar and the three-argument writeChars all do nothing, so every write and
     * writeLine path ends without output and skips the bounds checks.
     */
    static final class NullTextWriter extends TextWriter2 {
        @Override
        public TextEncodings getEncoding() {
            return TextEncodings.getDefault();
        }

        @Override
        public void writeString(String value) {
        }

        @Override
        public void writeChar(char value) {
        }

        @Override
        public void writeChars(char[] buffer, int index, int count) {
        }
    }
}
