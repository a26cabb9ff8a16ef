/*
 * Lets a Stream2 be passed to code that expects a java.io.OutputStream. Each call forwards
 * directly to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.javastreams;

import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;

/**
 * Java OutputStream over a Stream2 (Stream2.toOutputStream); Stream2.fromJava unwraps it again.
 */
public final class StreamToOutputStream extends OutputStream {

    private final Stream2 stream;

    public StreamToOutputStream(Stream2 stream) {
        this.stream = stream;
    }

    @Override
    public void write(int b) {
        // The cast keeps only the low 8 bits of b.
        stream.writeByte((byte) b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        stream.write(b, off, len);
    }

    @Override
    public void flush() {
        stream.flush();
    }

    @Override
    public void close() {
        // Closing this adapter also closes the wrapped Stream2.
        stream.close();
    }

    /**
     * @return The wrapped stream.
     */
    public Stream2 getStream() {
        return stream;
    }
}
