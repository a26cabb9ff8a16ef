/*
 * Adapts an in-memory MemoryStream2 to java.io.OutputStream. Every write and flush forwards to the
 * buffer, close rewinds the buffer instead of releasing it, and getByteArray returns the buffer's
 * contents as a byte array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream over a MemoryStream2. Buffer failures surface as IOException carrying only the
 * message.
 */
public class BufferOutputStream extends OutputStream {
    private MemoryStream2 buffer;

    public BufferOutputStream() {
        this.buffer = new MemoryStream2();
    }

    /**
     * The given buffer is shared, not copied, so bytes written here are visible to anyone else
     * holding it.
     */
    BufferOutputStream(MemoryStream2 buffer) {
        this.buffer = buffer;
    }

    @Override
    public void write(int value) throws IOException {
        try {
            // Keeps only the low 8 bits, as OutputStream requires; for example, 300 is written as
            // 44.
            this.buffer.writeByte((byte) (value & 255));
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        try {
            // A null array throws NullPointerException inside the try, so it reaches the caller as
            // an IOException.
            this.buffer.write(bytes, 0, bytes.length);
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        try {
            this.buffer.write(bytes, offset, length);
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            this.buffer.flush();
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    // Closing only rewinds the buffer so its content stays readable.
    @Override
    public void close() throws IOException {
        try {
            this.buffer.setPosition(0L);
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    public byte[] getByteArray() {
        return this.buffer.toArray();
    }
}
