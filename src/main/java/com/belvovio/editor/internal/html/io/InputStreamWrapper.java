/*
 * The wrapper keeps no position or length of its own; it only forwards read calls to the held
 * stream.
 */
package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.contracts.NotNull;
import com.belvovio.editor.internal.c.a.pd.internal.contracts.Sized;

import java.io.IOException;
import java.io.InputStream;

/**
 * Adapts a java.io.InputStream to the Stream API as a read-only, forward-only stream. Every seek,
 * write, length change and flush throws NotSupportedException.
 */
public class InputStreamWrapper extends Stream {
    private final InputStream inputStream;

    public InputStreamWrapper(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public long getLength() {
        // Reports 0 regardless of how much data the source holds, so it cannot be used to size a
        // buffer.
        return 0;
    }

    @Override
    public long getPosition() {
        // Stays 0 after reads, since bytes consumed are not counted.
        return 0;
    }

    @Override
    public void setPosition(long value) {
        throw new NotSupportedException();
    }

    @Override
    public void flush() {
        throw new NotSupportedException();
    }

    @Override
    public int read(@NotNull @Sized byte[] buffer, int offset, int count) {
        try {
            // Returns the Java result as is: the byte count read, or -1 at end of stream rather
            // than 0.
            return inputStream.read(buffer, offset, count);
        } catch (IOException e) {
            // IOException is checked in Java, so it is rethrown unchecked with the original as
            // cause to fit the override's signature.
            throw new RuntimeException(e);
        }
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException();
    }

    @Override
    public void setLength(long value) {
        throw new NotSupportedException();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new NotSupportedException();
    }
}
