/*
 * Lets a Stream2 be passed to code that expects a java.io.InputStream. Each call forwards to the
 * Stream2 and converts its end-of-data and length rules to InputStream ones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.javastreams;

import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Java InputStream over a Stream2 (Stream2.toInputStream); Stream2.fromJava unwraps it again.
 */
public final class StreamToInputStream extends InputStream {

    private final Stream2 stream;

    public StreamToInputStream(Stream2 stream) {
        this.stream = stream;
    }

    @Override
    public int read() {
        return stream.readByte();
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (len == 0) {
            // Without this early return, a zero-length request would get 0 from the Stream2, and
            // that 0 would be mapped to -1, falsely reporting the end of data.
            return 0;
        }

        // Stream2 reports the end of data as 0, InputStream as -1.
        int bytesRead = stream.read(b, off, len);
        return bytesRead == 0 ? -1 : bytesRead;
    }

    @Override
    public long skip(long n) throws IOException {
        if (n <= 0) {
            return 0;
        }

        if (!stream.canSeek()) {
            // The InputStream default reads and discards bytes to skip them.
            return super.skip(n);
        }

        long pos = stream.getPosition();
        // Clamped to the length. For example, position 90, n 20 and length 100 set the position to
        // 100 and return 10.
        long newPos = Math.min(pos + n, stream.getLength());
        stream.setPosition(newPos);
        return newPos - pos;
    }

    @Override
    public int available() {
        if (!stream.canSeek()) {
            return 0;
        }

        // Capped at Integer.MAX_VALUE. It becomes 0 when the position is past the end.
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, stream.getLength() - stream.getPosition()));
    }

    @Override
    public void close() {
        stream.close();
    }

    /**
     * @return The wrapped stream.
     */
    public Stream2 getStream() {
        return stream;
    }
}
