package com.belvovio.editor.internal.c.a.i.internal.streams;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Turns Java input streams into the in-memory streams the ported code reads from.
 */
public final class StreamConverter {
    private StreamConverter() {
    }

    /**
     * Reads the input stream to its end and closes it; the result is positioned at its start. A
     * null stream (a resource that was not found) gives null.
     */
    public static MemoryStream toMemoryStream(InputStream stream) {
        if (stream == null) {
            return null;
        }
        try {
            try {
                return new MemoryStream(stream.readAllBytes());
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
