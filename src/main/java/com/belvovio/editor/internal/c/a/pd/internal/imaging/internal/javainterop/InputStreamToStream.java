package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.javainterop;

import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Gives a java.io.InputStream the Stream2 interface (Stream2.fromJava).
 */
public final class InputStreamToStream {

    private InputStreamToStream() {
    }

    /**
     * Reads the rest of src into a read-only, seekable memory stream: Stream2 readers seek and ask
     * for the length, which an InputStream cannot give. src stays open; its owner closes it.
     *
     * @param src The stream to read.
     * @return A Stream2 positioned at 0 over the bytes read, or null when src is null.
     */
    public static Stream2 wrap(InputStream src) {
        if (src == null) {
            return null;
        }

        try {
            return new MemoryStream2(src.readAllBytes(), false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
