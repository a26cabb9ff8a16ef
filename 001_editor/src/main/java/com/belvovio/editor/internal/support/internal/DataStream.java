package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A sequence of bytes with a position (the System.IO.Stream of this package): subclasses give the
 * storage; this class adds single bytes, the short position names (position, length, seek(offset),
 * skip) and the bridges from java.io streams.
 */
public abstract class DataStream {

    protected DataStream() {
    }

    public abstract boolean canRead();

    public abstract boolean canSeek();

    public abstract boolean canWrite();

    public abstract long getLength();

    public abstract long getPosition();

    public abstract void setPosition(long value);

    public abstract void flush();

    public abstract int read(byte[] buffer, int offset, int count);

    /**
     * Moves the position; origin 0 is the beginning, 1 the current position, 2 the end.
     */
    public abstract long seek(long offset, int origin);

    public abstract void setLength(long value);

    public abstract void write(byte[] buffer, int offset, int count);

    /**
     * Reads one byte, or returns -1 at the end of the stream.
     */
    public int readByte() {
        byte[] buf = new byte[1];
        if (read(buf, 0, 1) == 1) {
            return buf[0] & 0xFF;
        }
        return -1;
    }

    public void writeByte(byte value) {
        write(new byte[]{value}, 0, 1);
    }

    /**
     * Moves to an absolute position from the beginning.
     */
    public long seek(long position) {
        return seek(position, 0);
    }

    /**
     * Moves the position count bytes on (back when negative).
     */
    public long skip(long count) {
        return seek(count, 1);
    }

    public long position() {
        return getPosition();
    }

    public long length() {
        return getLength();
    }

    public void close() {
        dispose(true);
    }

    public void dispose() {
        close();
    }

    protected void dispose(boolean disposing) {
    }

    /**
     * A java.io.InputStream that reads this stream from its current position.
     */
    public InputStream toInputStream() {
        return new InputStream() {
            @Override
            public int read() {
                return readByte();
            }

            @Override
            public int read(byte[] b, int off, int len) {
                if (len == 0) {
                    return 0;
                }
                int n = DataStream.this.read(b, off, len);
                return n <= 0 ? -1 : n;
            }
        };
    }

    /**
     * Copies a java.io.InputStream into a new memory stream positioned at 0; null gives null.
     */
    public static DataStream fromStream(InputStream stream) {
        if (stream == null) {
            return null;
        }
        ByteStream2 result = new ByteStream2();
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = stream.read(buffer)) > 0) {
                result.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        result.setPosition(0);
        return result;
    }

    public static DataStream fromInputStream(InputStream stream) {
        return fromStream(stream);
    }

    public static DataStream fromInput(InputStream stream) {
        return fromStream(stream);
    }

    public static DataStream from(InputStream stream) {
        return fromStream(stream);
    }

    /**
     * A write-only stream that hands every write to a java.io.OutputStream; null gives null.
     */
    public static DataStream fromOutput(final OutputStream stream) {
        if (stream == null) {
            return null;
        }
        return new DataStream() {
            private long position;

            @Override
            public boolean canRead() {
                return false;
            }

            @Override
            public boolean canSeek() {
                return false;
            }

            @Override
            public boolean canWrite() {
                return true;
            }

            @Override
            public long getLength() {
                return position;
            }

            @Override
            public long getPosition() {
                return position;
            }

            @Override
            public void setPosition(long value) {
                throw new NotSupportedException("Stream does not support seeking.");
            }

            @Override
            public void flush() {
                try {
                    stream.flush();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public int read(byte[] buffer, int offset, int count) {
                throw new NotSupportedException("Stream does not support reading.");
            }

            @Override
            public long seek(long offset, int origin) {
                throw new NotSupportedException("Stream does not support seeking.");
            }

            @Override
            public void setLength(long value) {
                throw new NotSupportedException("Stream does not support seeking.");
            }

            @Override
            public void write(byte[] buffer, int offset, int count) {
                if (buffer == null) {
                    throw new ArgumentNullException("buffer");
                }
                try {
                    stream.write(buffer, offset, count);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                position += count;
            }
        };
    }

    public static DataStream fromOutputStream(OutputStream stream) {
        return fromOutput(stream);
    }
}
