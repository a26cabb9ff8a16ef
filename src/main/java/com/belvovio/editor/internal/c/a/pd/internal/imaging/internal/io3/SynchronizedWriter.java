package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.math.BigDecimal;

/**
 *  A BaseTextWriter that performs synchronized writing of text to a
 * specified target BaseTextWriter as specified in the constructor.
 * 
 */
@Attribute2
final class SynchronizedWriter extends BaseTextWriter {
    /**
     * Every call below locks this wrapper, not the target, so two wrappers over one target do not
     * exclude each other.
     */
    private final BaseTextWriter target;
    /**
     * When true, close() returns without touching the target.
     */
    private final boolean leaveOpen;

    /**
     *  Initializes a new instance of the SynchronizedWriter class with the
     * specified target BaseTextWriter.
     * 
     * @param target The writer that receives the output.
     */
    public SynchronizedWriter(BaseTextWriter target) {
        // Defaults to closing the target when this writer is closed.
        this(target, false);
    }

    /**
     *  Initializes a new instance of the SynchronizedWriter class with the
     * specified target BaseTextWriter.
     * 
     * @param target The writer that receives the output.
     * @param leaveOpen Whether closing this writer leaves the target open.
     */
    public SynchronizedWriter(BaseTextWriter target, boolean leaveOpen) {
        this.target = target;
        this.leaveOpen = leaveOpen;
    }

    /**
     *  Closes the target writer unless it is to be left open.
     * 
     */
    @Override
    public void close() {
        // leaveOpen is final, so it can be read outside the lock. Nothing marks this writer
        // closed, so later writes still reach the target.
        if (leaveOpen) {
            return;
        }

        // The lock is held only for the single forwarded call. A sequence such as write then
        // writeLine can interleave with other threads unless the caller synchronizes on this
        // wrapper around the whole sequence.
        synchronized (this) {
            this.target.close();
        }
    }

    /**
     *  Clears all buffers for the writer and causes any buffered data to be
     * written to the underlying device.
     * 
     */
    @Override
    public void flush() {
        // Locked so a flush cannot run in the middle of another thread's write through this
        // wrapper.
        synchronized (this) {
            this.target.flush();
        }
    }

    /**
     *  Writes the text representation of a Boolean value to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void write(boolean value) {
        synchronized (this) {
            this.target.write(value);
        }
    }

    /**
     *  Writes a character  to the text stream.
     * 
     * @param value The character to write.
     */
    @Override
    public void write(char value) {
        synchronized (this) {
            this.target.write(value);
        }
    }

    /**
     *  Writes a character array to the text stream.
     * 
     * @param buffer The characters to write.
     */
    @Override
    public void write(char[] buffer) {
        synchronized (this) {
            this.target.write(buffer);
        }
    }

    /**
     *  Writes the text representation of a Decimal value to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void write(BigDecimal value) {
        synchronized (this) {
            this.target.write(value);
        }
    }

    /**
     *  Writes the text representation of a 4-byte signed integer to the text
     * stream.
     * 
     * @param value value to write
     */
    @Override
    public void write(int value) {
        synchronized (this) {
            this.target.write(value);
        }
    }

    /**
     *  Writes the text representation of an 8-byte signed integer to the text
     * stream.
     * 
     * @param value value to write
     */
    @Override
    public void write(long value) {
        synchronized (this) {
            this.target.write(value);
        }
    }

    /**
     *  Writes the text representation of an object to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void write(Object value) {
        synchronized (this) {
            this.target.write(value);
        }
    }

    /**
     *  Writes the text representation of a 4-byte floating-point value to the
     * text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void write(float value) {
        synchronized (this) {
            this.target.write(value);
        }
    }

    /**
     *  Writes a string to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void write(String value) {
        synchronized (this) {
            this.target.write(value);
        }
    }

    /**
     *  Writes out a formatted string to the text stream.
     * 
     * @param format A composite format string.
     * @param arg0 The object to format.
     */
    @Override
    public void write(String format, Object arg0) {
        synchronized (this) {
            // The formatted text goes to the target in one call, so its pieces are not interleaved
            // with other calls through this wrapper.
            this.target.write(format, arg0);
        }
    }

    /**
     *  Writes out a formatted string to the text stream.
     * 
     * @param format A composite format string.
     * @param arg The objects to format.
     */
    @Override
    public void write(String format, Object[] arg) {
        synchronized (this) {
            this.target.write(format, arg);
        }
    }

    /**
     *  Writes a subarray of characters to the text stream.
     * 
     * @param buffer The characters to write.
     * @param index The index of the first character to write.
     * @param count The number of characters to write.
     */
    @Override
    public void write(char[] buffer, int index, int count) {
        synchronized (this) {
            this.target.write(buffer, index, count);
        }
    }

    /**
     *  Writes out a formatted string with two arguments to the text stream.
     * 
     * @param format A composite format string.
     * @param arg0 The first object to format.
     * @param arg1 The second object to format.
     */
    @Override
    public void write(String format, Object arg0, Object arg1) {
        synchronized (this) {
            this.target.write(format, arg0, arg1);
        }
    }

    /**
     *  Writes out a formatted string with three arguments to the text stream.
     * 
     * @param format A composite format string.
     * @param arg0 The first object to format.
     * @param arg1 The second object to format.
     * @param arg2 The third object to format.
     */
    @Override
    public void write(String format, Object arg0, Object arg1, Object arg2) {
        synchronized (this) {
            this.target.write(format, arg0, arg1, arg2);
        }
    }

    /**
     *  Writes a line terminator to the text stream.
     * 
     * @see #getNewLine()
     */
    @Override
    public void writeLine() {
        synchronized (this) {
            // The terminator comes from the target's getNewLine(), read under the same lock.
            this.target.writeLine();
        }
    }

    /**
     *  Writes a Boolean value followed by a line terminator to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void writeLine(boolean value) {
        synchronized (this) {
            this.target.writeLine(value);
        }
    }

    /**
     *  Writes a character followed by a line terminator to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void writeLine(char value) {
        synchronized (this) {
            this.target.writeLine(value);
        }
    }

    /**
     *  Writes a character array followed by a line terminator to the text stream.
     * 
     * @param buffer The characters to write.
     */
    @Override
    public void writeLine(char[] buffer) {
        synchronized (this) {
            this.target.writeLine(buffer);
        }
    }

    /**
     *  Writes a Decimal value followed by a line terminator to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void writeLine(BigDecimal value) {
        synchronized (this) {
            this.target.writeLine(value);
        }
    }

    /**
     *  Writes an 8-byte floating-point value followed by a line terminator to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void writeLine(double value) {
        synchronized (this) {
            this.target.writeLine(value);
        }
    }

    /**
     *  Writes a 4-byte signed integer followed by a line terminator to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void writeLine(int value) {
        synchronized (this) {
            this.target.writeLine(value);
        }
    }

    /**
     *  Writes an 8-byte signed integer followed by a line terminator to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void writeLine(long value) {
        synchronized (this) {
            this.target.writeLine(value);
        }
    }

    /**
     *  Writes an object followed by a line terminator to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void writeLine(Object value) {
        synchronized (this) {
            this.target.writeLine(value);
        }
    }

    /**
     *  Writes a 4-byte floating-point value followed by a line terminator to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void writeLine(float value) {
        synchronized (this) {
            this.target.writeLine(value);
        }
    }

    /**
     *  Writes a string followed by a line terminator to the text stream.
     * 
     * @param value Value to write
     */
    @Override
    public void writeLine(String value) {
        synchronized (this) {
            this.target.writeLine(value);
        }
    }

    /**
     *  Writes a formatted string followed by a line terminator to the text stream.
     * 
     * @param format A composite format string.
     * @param arg0 The object to format.
     */
    @Override
    public void writeLine(String format, Object arg0) {
        synchronized (this) {
            this.target.writeLine(format, arg0);
        }
    }

    /**
     *  Writes a formatted string followed by a line terminator to the text stream.
     * 
     * @param format A composite format string.
     * @param arg The objects to format.
     */
    @Override
    public void writeLine(String format, Object[] arg) {
        synchronized (this) {
            this.target.writeLine(format, arg);
        }
    }

    /**
     *  Writes a subarray of characters followed by a line terminator to the text stream.
     * 
     * @param buffer The characters to write.
     * @param index The index of the first character to write.
     * @param count The number of characters to write.
     */
    @Override
    public void writeLine(char[] buffer, int index, int count) {
        synchronized (this) {
            this.target.writeLine(buffer, index, count);
        }
    }

    /**
     *  Writes a formatted string with two arguments followed by a line terminator
     * to the text stream.
     * 
     * @param format A composite format string.
     * @param arg0 The first object to format.
     * @param arg1 The second object to format.
     */
    @Override
    public void writeLine(String format, Object arg0, Object arg1) {
        synchronized (this) {
            this.target.writeLine(format, arg0, arg1);
        }
    }

    /**
     *  Writes a formatted string with three arguments followed by a line terminator
     * to the text stream.
     * 
     * @param format A composite format string.
     * @param arg0 The first object to format.
     * @param arg1 The second object to format.
     * @param arg2 The third object to format.
     */
    @Override
    public void writeLine(String format, Object arg0, Object arg1, Object arg2) {
        synchronized (this) {
            this.target.writeLine(format, arg0, arg1, arg2);
        }
    }

    /**
     *  Gets the encoding of the target writer.
     * 
     * @return The Encoding in which the output is written.
     */
    @Override
    public TextEncoding getEncoding() {
        // Getters also take the lock so they are ordered with writes made through this wrapper.
        synchronized (this) {
            return this.target.getEncoding();
        }
    }

    /**
     *  Gets the object that controls formatting of the target writer.
     * 
     * @return  An object that specifies the formatting of the target writer.
     */
    @Override
    public FormatProvider getFormatProvider() {
        synchronized (this) {
            return this.target.getFormatProvider();
        }
    }

    /**
     * Gets the line terminator of the target writer.
     *
     * @return the line terminator string
     */
    @Override
    public String getNewLine() {
        synchronized (this) {
            return this.target.getNewLine();
        }
    }

    /**
     * Sets the line terminator of the target writer.
     *
     * @param value the line terminator string
     */
    @Override
    public void setNewLine(String value) {
        synchronized (this) {
            // Changing the terminator under the lock means a writeLine through this wrapper uses
            // either the old terminator or the new one, never a change made partway through.
            this.target.setNewLine(value);
        }
    }
}
