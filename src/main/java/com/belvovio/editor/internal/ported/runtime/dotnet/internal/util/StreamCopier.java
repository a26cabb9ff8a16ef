package com.belvovio.editor.internal.ported.runtime.dotnet.internal.util;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.io.InputStream;

/**
 * Copies a Java input stream into a stream.
 */
public final class StreamCopier {
    private static final int BUFFER_SIZE = 65536;

    private StreamCopier() {
    }

    /**
     * Reads {@code source} to its end and writes everything to {@code destination} at its current
     * position, then rewinds {@code destination} to 0 so it can be read from the start.
     * The source is not closed.
     */
    public static void copy(InputStream source, Stream destination) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }
        if (destination == null) {
            throw new ArgumentNullException("destination");
        }

        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int read;
            try {
                read = source.read(buffer, 0, buffer.length);
            } catch (java.io.IOException e) {
                throw new IOException("An I/O error occurs on reading stream", e);
            }
            if (read < 0) {
                break;
            }
            destination.write(buffer, 0, read);
        }
        destination.setPosition(0L);
    }
}
