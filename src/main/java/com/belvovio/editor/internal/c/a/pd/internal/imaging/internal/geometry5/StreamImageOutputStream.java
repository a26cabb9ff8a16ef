/*
 * Adapts a Stream2 to the javax.imageio ImageOutputStream API, passing each single-byte and
 * byte-range read or write straight through to the wrapped stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.IOException;

import javax.imageio.stream.ImageOutputStreamImpl;

public class StreamImageOutputStream extends ImageOutputStreamImpl {
    private final Stream2 source;

    public StreamImageOutputStream(Stream2 source) {
        this.source = source;
    }

    @Override
    public void write(int b) throws IOException {
        // The cast keeps only the low eight bits of the int, as the OutputStream write contract
        // expects.
        this.source.writeByte((byte) b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.source.write(b, off, len);
    }

    @Override
    public int read() throws IOException {
        return this.source.readByte();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return this.source.read(b, off, len);
    }
}
