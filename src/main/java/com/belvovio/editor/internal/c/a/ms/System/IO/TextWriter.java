/*
 * An abstract character writer: every overload here funnels into the single abstract write(char),
 * either directly or through write(String) and write(char[], int, int), unless a subclass
 * overrides a wider overload. Each writeLine overload writes its value first, then the coreNewLine
 * array. The base flush and dispose(boolean) do nothing, and close and dispose both call
 * dispose(true), so a subclass adds its cleanup there.
 */
package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * A writer of a sequence of characters (System.IO.TextWriter): subclasses take single characters,
 * this class turns values, strings, arrays and composite formats into them.
 */
public abstract class TextWriter {

    /**
     * A writer with no backing store: everything written is dropped.
     */
    public static final TextWriter Null = new TextWriter() {
        // Since all other overloads end in this method, Null discards every kind of value written
        // to it.
        @Override
        public void write(char value) {
        }
    };

    /**
     * Protected so subclasses can read the terminator; each writeLine call writes this array
     * through write(char[]).
     */
    protected char[] coreNewLine = System.lineSeparator().toCharArray();

    protected TextWriter() {
    }

    public String getNewLine() {
        // Builds a new String from the array, so changing the result cannot alter the stored
        // terminator.
        return new String(coreNewLine);
    }

    /**
     * Sets the line terminator; null restores the platform one.
     */
    public void setNewLine(String value) {
        if (value == null) {
            value = System.lineSeparator();
        }
        // An empty string is kept as given, after which writeLine() writes nothing.
        coreNewLine = value.toCharArray();
    }

    public abstract void write(char value);

    public void write(char[] buffer) {
        if (buffer != null) {
            write(buffer, 0, buffer.length);
        }
    }

    public void write(char[] buffer, int index, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        // Subtracting avoids the overflow that index + count could cause; for example, length 10,
        // index 8 and count 3 give 2 < 3, which throws.
        if (buffer.length - index < count) {
            throw new ArgumentOutOfRangeException("count", "Offset and length were out of bounds for the array.");
        }
        // One call per character, so subclasses that can append a whole run override this
        // overload.
        for (int i = 0; i < count; i++) {
            write(buffer[index + i]);
        }
    }

    public void write(boolean value) {
        // Capitalised as "True" or "False", not Java's lowercase "true" or "false".
        write(value ? "True" : "False");
    }

    public void write(int value) {
        write(Integer.toString(value));
    }

    public void write(long value) {
        write(Long.toString(value));
    }

    public void write(float value) {
        // Float.toString gives Java's forms, such as "1.0E10" for 1e10.
        write(Float.toString(value));
    }

    public void write(double value) {
        write(Double.toString(value));
    }

    /**
     * Writes nothing for null, else the string's characters.
     */
    public void write(String value) {
        if (value != null) {
            // Goes through write(char[]) and then the range-checked loop, so the text reaches the
            // subclass one character at a time.
            write(value.toCharArray());
        }
    }

    public void write(Object value) {
        if (value != null) {
            write(value.toString());
        }
    }

    /**
     * Writes a composite format ("{0} = {1}") filled with args.
     */
    public void write(String format, Object... args) {
        write(StringHelper.format(format, args));
    }

    public void writeLine() {
        write(coreNewLine);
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

    public void writeLine(String value) {
        write(value);
        writeLine();
    }

    public void writeLine(Object value) {
        write(value);
        writeLine();
    }

    public void writeLine(String format, Object... args) {
        write(StringHelper.format(format, args));
        writeLine();
    }

    /**
     * Hands buffered characters to the device; this class buffers none.
     */
    public void flush() {
    }

    public void close() {
        // Same path as dispose(); StreamWriter's dispose(boolean) flushes its buffer and closes
        // its stream here.
        dispose(true);
    }

    public void dispose() {
        dispose(true);
    }

    protected void dispose(boolean disposing) {
    }
}
