package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.iohelpers;

import com.belvovio.editor.internal.io.streams.MemoryStream2;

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
    public static MemoryStream2 toMemoryStream(InputStream stream) {
        try {
            return MemoryStream2.fromInputStream(stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
