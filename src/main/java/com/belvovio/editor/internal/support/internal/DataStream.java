package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import com.belvovio.editor.internal.io2.SeekableStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A sequence of bytes with a position (the System.IO.Stream of this package): subclasses give the
 * storage; this class adds single bytes, the short position names (position, length, seek(offset),
 * skip) and the bridges from java.io streams.
 */
public abstract class DataStream extends SeekableStream {

    protected DataStream() {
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

    /** The same as fromOutput: a write-only stream over the java.io.OutputStream; null gives null. */
    public static DataStream wrap(OutputStream stream) {
        return fromOutput(stream);
    }

    /** A java.io.OutputStream that hands every write (and flush) to the stream; null gives null. */
    public static OutputStream unwrap(final DataStream stream) {
        if (stream == null) {
            return null;
        }
        return new OutputStream() {
            @Override
            public void write(int b) {
                stream.writeByte((byte) b);
            }

            @Override
            public void write(byte[] buffer, int offset, int count) {
                stream.write(buffer, offset, count);
            }

            @Override
            public void flush() {
                stream.flush();
            }
        };
    }
}
