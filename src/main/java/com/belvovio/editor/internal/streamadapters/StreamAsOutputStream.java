package com.belvovio.editor.internal.streamadapters;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;

/**
 * Wraps C# Stream with Java OutputStream interface.
 * 
 */
public final class StreamAsOutputStream extends OutputStream {
    Stream stream;

    /**
     * Constructor.
     * 
     * @param stream - Wrapped C# stream.
     */
    public StreamAsOutputStream(Stream stream) {
        this.stream = stream;
    }

    @Override
    public void write(int b) {
        // Only the low 8 bits of b are written, as OutputStream.write(int) requires.
        stream.writeByte((byte) b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        stream.write(b, off, len);
    }

    @Override
    public void close() {
        // Closing this adapter also closes the wrapped stream.
        stream.close();
    }

    /**
     * The wrapped stream, so code that is handed this adapter can write to the stream directly.
     */
    public Stream getStream() {
        return stream;
    }
}
