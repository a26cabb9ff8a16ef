/*
 * Byte-copying helpers between InputStream, OutputStream, SeekableStream and MemoryStream2, each
 * working in 64 KiB chunks. Checked IOExceptions from the java.io streams are rethrown wrapped in
 * the project's IOException. execute simply runs a DeferredStreamWriter's flush.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams4;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    /**
     * Reads up to 65536 bytes at a time until read returns 0 or less (-1 at end of stream), then
     * rewinds destination to 0 so callers can read what was copied.
     */
    public static void copyFrom(InputStream source, MemoryStream2 destination) {
        if (source == null) {
            throw new NullPointerException("srcStream");
        } else if (destination == null) {
            throw new NullPointerException("srcStream");
        } else {
            byte[] buffer = new byte[65536];

            while(true) {
                int read;
                try {
                    read = source.read(buffer, 0, buffer.length);
                } catch (IOException e) {
                    throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException("exception", e);
                }

                if (read <= 0) {
                    destination.setPosition(0L);
                    return;
                }

                destination.write(buffer, 0, read);
            }
        }
    }

    /**
     * Copies from the source's current position to its end into a new MemoryStream2, rewound to 0.
     * The source is left at its end.
     */
    public static MemoryStream2 toMemoryStream(SeekableStream source) {
        if (source == null) {
            throw new NullPointerException("srcStream");
        } else {
            MemoryStream2 result = new MemoryStream2();
            byte[] buffer = new byte[65536];

            while(true) {
                int read = source.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    result.setPosition(0L);
                    return result;
                }

                result.write(buffer, 0, read);
            }
        }
    }

    public static void copyTo(SeekableStream source, OutputStream destination) {
        // Always copies from position 0, whatever the source's current position.
        copyRange(source, destination, 0L);
    }

    /**
     * Saves the current position, seeks to startPosition and copies chunks until read returns 0.
     * It then restores the saved position, so callers see the source where they left it.
     */
    public static void copyRange(SeekableStream source, OutputStream destination, long startPosition) {
        if (source == null) {
            throw new NullPointerException("srcStream");
        } else if (destination == null) {
            throw new NullPointerException("dstStream");
        } else {
            long originalPosition = source.getPosition();
            source.setPosition(startPosition);
            byte[] buffer = new byte[65536];

            int read;
            do {
                read = source.read(buffer, 0, buffer.length);
                if (read == 0) {
                    source.setPosition(originalPosition);
                    return;
                }

                try {
                    destination.write(buffer, 0, read);
                } catch (IOException e) {
                    throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException("exception", e);
                }
            } while(true);
        }
    }

    /**
     * Runs the writer's buffered write-then-copy in one step; each writer can be flushed only
     * once.
     */
    public static void execute(DeferredStreamWriter writer) {
        writer.flush();
    }
}
