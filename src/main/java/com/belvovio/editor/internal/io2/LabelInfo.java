/*
 * Every member is synchronized on this wrapper instance and forwards straight to the wrapped
 * writer with the same arguments. Calls made through one wrapper therefore never interleave, but
 * code that writes to the wrapped writer directly takes no such lock. neverClose changes only
 * close and dispose; flush and every write always reach the wrapped writer.
 */
package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * The writer that TextWriter2.synchronize returns: each call locks this wrapper and hands on to the
 * wrapped writer, so several threads can share it. A writeLine call writes its value and the line
 * terminator under one lock.
 */
final class LabelInfo extends TextWriter2 {
    /**
     * The single target of every call, set once in the constructor; there is no null check, so a
     * null writer fails on the first forwarded call.
     */
    private final TextWriter2 writer;
    /**
     * When true, close and dispose leave the wrapped writer open.
     */
    private final boolean neverClose;

    /**
     * Package-private, so only code in this package can build the wrapper; with neverClose false,
     * closing the wrapper closes the wrapped writer.
     */
    LabelInfo(TextWriter2 writer, boolean neverClose) {
        this.writer = writer;
        this.neverClose = neverClose;
    }

    @Override
    public synchronized TextEncodings getEncoding() {
        return writer.getEncoding();
    }

    /**
     * The new terminator is set on the wrapped writer itself, so it also applies to anyone else
     * who writes to that writer.
     */
    @Override
    public synchronized void setNewLine(String value) {
        writer.setNewLine(value);
    }

    @Override
    public synchronized void close() {
        // With neverClose true this is a no-op, so the wrapper stays usable afterwards and later
        // writes still reach the wrapped writer.
        if (!neverClose) {
            writer.close();
        }
    }

    @Override
    public synchronized void dispose() {
        if (!neverClose) {
            writer.dispose();
        }
    }

    /**
     * Forwarded regardless of neverClose, so buffered text still reaches the wrapped writer's
     * target.
     */
    @Override
    public synchronized void flush() {
        writer.flush();
    }

    @Override
    public synchronized void writeBoolean(boolean value) {
        writer.writeBoolean(value);
    }

    @Override
    public synchronized void writeChar(char value) {
        writer.writeChar(value);
    }

    @Override
    public synchronized void writeChars(char[] charArray) {
        writer.writeChars(charArray);
    }

    @Override
    public synchronized void writeChars(char[] buffer, int index, int count) {
        writer.writeChars(buffer, index, count);
    }

    @Override
    public synchronized void writeInt(int value) {
        writer.writeInt(value);
    }

    @Override
    public synchronized void writeObject(Object value) {
        writer.writeObject(value);
    }

    @Override
    public synchronized void writeFloat(float value) {
        writer.writeFloat(value);
    }

    @Override
    public synchronized void writeString(String value) {
        writer.writeString(value);
    }

    @Override
    public synchronized void write(long value) {
        writer.write(value);
    }

    @Override
    public synchronized void write(double value) {
        writer.write(value);
    }

    /**
     * Each formatted overload goes to the overload of the wrapped writer with the same arity, so
     * the formatting and the write both happen inside the lock.
     */
    @Override
    public synchronized void writeFormatted(String format, Object arg0) {
        writer.writeFormatted(format, arg0);
    }

    @Override
    public synchronized void writeFormatted(String format, Object... arg) {
        writer.writeFormatted(format, arg);
    }

    @Override
    public synchronized void writeFormatted(String format, Object arg0, Object arg1) {
        writer.writeFormatted(format, arg0, arg1);
    }

    @Override
    public synchronized void writeFormatted(String format, Object arg0, Object arg1, Object arg2) {
        writer.writeFormatted(format, arg0, arg1, arg2);
    }

    @Override
    public synchronized void writeLine() {
        writer.writeLine();
    }

    @Override
    public synchronized void writeLine(boolean value) {
        writer.writeLine(value);
    }

    @Override
    public synchronized void writeLine(char value) {
        writer.writeLine(value);
    }

    @Override
    public synchronized void writeLine(char[] buffer) {
        writer.writeLine(buffer);
    }

    @Override
    public synchronized void writeLine(char[] buffer, int index, int count) {
        writer.writeLine(buffer, index, count);
    }

    @Override
    public synchronized void writeLine(int value) {
        writer.writeLine(value);
    }

    @Override
    public synchronized void writeLine(long value) {
        writer.writeLine(value);
    }

    @Override
    public synchronized void writeLine(float value) {
        writer.writeLine(value);
    }

    @Override
    public synchronized void writeLine(double value) {
        writer.writeLine(value);
    }

    @Override
    public synchronized void writeLine(Object value) {
        writer.writeLine(value);
    }

    @Override
    public synchronized void writeLine(String value) {
        writer.writeLine(value);
    }

    /**
     * The varargs array is forwarded as the same array object, so the wrapped writer sees the
     * caller's array rather than a copy.
     */
    @Override
    public synchronized void writeLine(String format, Object... arg) {
        writer.writeLine(format, arg);
    }

    @Override
    public synchronized void writeLine(String format, Object arg0) {
        writer.writeLine(format, arg0);
    }

    @Override
    public synchronized void writeLine(String format, Object arg0, Object arg1) {
        writer.writeLine(format, arg0, arg1);
    }

    /**
     * The format string and its three arguments are written and terminated in one call to the
     * wrapped writer while this lock is held.
     */
    @Override
    public synchronized void writeLine(String format, Object arg0, Object arg1, Object arg2) {
        writer.writeLine(format, arg0, arg1, arg2);
    }
}
