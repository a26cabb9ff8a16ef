package com.belvovio.editor.internal.shapes.runtime.system.io;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;

/**
 * A sequence of bytes with a position (the System.IO.Stream of the spreadsheet engine): its
 * operations may throw, so each is declared with throws Exception. Subclasses give the storage;
 * this class adds single bytes, the record helpers (readUnsignedShort into a scratch buffer, skip)
 * and the short names position() and length().
 */
public abstract class InputStreamSource {

    protected InputStreamSource() {
    }

    public abstract boolean canRead() throws Exception;

    public abstract boolean canSeek() throws Exception;

    public abstract boolean canWrite() throws Exception;

    public abstract long getLength() throws Exception;

    public abstract long getPosition() throws Exception;

    public abstract void setPosition(long value) throws Exception;

    public abstract void flush() throws Exception;

    public abstract int read(byte[] buffer, int offset, int count) throws Exception;

    /**
     * Moves the position; origin 0 is the beginning, 1 the current position, 2 the end.
     */
    public abstract long seek(long offset, int origin) throws Exception;

    public abstract void setLength(long value) throws Exception;

    public abstract void write(byte[] buffer, int offset, int count) throws Exception;

    /**
     * Reads one byte, or returns -1 at the end of the stream.
     */
    public int readByte() throws Exception {
        byte[] buf = new byte[1];
        if (read(buf, 0, 1) == 1) {
            return buf[0] & 0xFF;
        }
        return -1;
    }

    public void writeByte(byte value) throws Exception {
        write(new byte[]{value}, 0, 1);
    }

    /**
     * Reads a little-endian unsigned 16-bit value through the caller's scratch buffer (at least
     * 2 bytes); fails at the end of the stream.
     */
    public int readUnsignedShort(byte[] scratch) throws Exception {
        int offset = 0;
        while (offset < 2) {
            int n = read(scratch, offset, 2 - offset);
            if (n <= 0) {
                throw new EndOfStreamException("Unable to read beyond the end of the stream.");
            }
            offset += n;
        }
        return (scratch[0] & 0xFF) | (scratch[1] & 0xFF) << 8;
    }

    /**
     * Moves the position count bytes on.
     */
    public long skip(long count) throws Exception {
        return seek(count, 1);
    }

    /**
     * Moves to an absolute position from the beginning.
     */
    public long seek(long position) throws Exception {
        return seek(position, 0);
    }

    public long position() throws Exception {
        return getPosition();
    }

    public long length() throws Exception {
        return getLength();
    }

    public void close() throws Exception {
        dispose(true);
    }

    public void dispose() throws Exception {
        close();
    }

    protected void dispose(boolean disposing) throws Exception {
    }
}
