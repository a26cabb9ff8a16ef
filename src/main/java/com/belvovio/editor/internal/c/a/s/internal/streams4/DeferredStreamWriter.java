/*
 * Lets a subclass write its content into a seekable in-memory buffer before anything reaches the
 * real output stream. flush builds the buffer, calls writeContent, then copies the whole buffer to
 * the destination.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams4;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

import java.io.OutputStream;

public abstract class DeferredStreamWriter {
    private OutputStream destination;

    public DeferredStreamWriter(OutputStream destination) {
        this.destination = destination;
    }

    public abstract void writeContent(SeekableStream stream);

    /**
     * The whole buffer is copied from position 0. finally closes the buffer and nulls destination
     * even if writing fails. A second flush therefore reaches copyTo with a null destination,
     * which throws NullPointerException("dstStream").
     */
    public void flush() {
        MemoryStream2 buffer = new MemoryStream2();

        try {
            this.writeContent(buffer);
            StreamUtils.copyTo(buffer, this.destination);
        } finally {
            buffer.close();
            this.destination = null;
        }

    }
}
