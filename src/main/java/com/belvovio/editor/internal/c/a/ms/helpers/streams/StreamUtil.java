/*
 * Copies bytes between java.io streams and the library's Stream type in 64 KB chunks, and runs the
 * load and save aspects. Copies into a new MemoryStream rewind it to position 0, so the caller
 * reads the data from the start. The copies out of a Stream into another destination start at a
 * given position or at 0, and put the source position back afterwards. Checked java.io exceptions
 * are rethrown as the library's IOException, with the original as cause.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.streams;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {
    public static final int BufferSize = 65536;

    public static MemoryStream copyStream(final InputStream srcStream) {
        if (srcStream == null) {
            throw new NullPointerException("srcStream");
        }
        final MemoryStream dstStream = new MemoryStream();
        byte[] buffer = new byte[BufferSize];
        for (;;) {
            int bytesRead;
            try {
                // The loop ends at the first read that yields 0 or less, so the -1 end-of-stream
                // result stops it.
                bytesRead = srcStream.read(buffer, 0, buffer.length);
            } catch (IOException e) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException("exception", e);
            }
            if (bytesRead > 0) {
                dstStream.write(buffer, 0, bytesRead);
            } else {
                break;
            }
        }
        // Rewound so the caller reads the copied bytes from the start, not from the end where
        // writing left the position.
        dstStream.setPosition(0);
        return dstStream;
    }

    public static MemoryStream copyStream(final Stream srcStream) {
        if (srcStream == null) {
            throw new NullPointerException("srcStream");
        }
        final MemoryStream dstStream = new MemoryStream();
        byte[] buffer = new byte[BufferSize];
        for (;;) {
            // Reads from the source's current position; unlike the overloads below, this one
            // neither saves nor restores that position.
            int bytesRead = srcStream.read(buffer, 0, buffer.length);
            if (bytesRead > 0) {
                dstStream.write(buffer, 0, bytesRead);

            } else {
                break;
            }
        }
        dstStream.setPosition(0);
        return dstStream;
    }

    public static void copyStream(final Stream srcStream, final OutputStream dstStream) {
        // Passing 0 copies the whole source, whatever its current position.
        copyStream(srcStream, dstStream, 0);
    }

    // Copies from the given position on; the source position is restored afterwards.
    public static void copyStream(final Stream srcStream, final OutputStream dstStream, long pos) {
        if (srcStream == null) {
            throw new NullPointerException("srcStream");
        }
        if (dstStream == null) {
            throw new NullPointerException("dstStream");
        }
        // Saved so the caller sees no position change: for example, a source at 10 copied from pos
        // 0 ends back at 10.
        long origPos = srcStream.getPosition();
        srcStream.setPosition(pos);
        byte[] buffer = new byte[BufferSize];
        for (;;) {
            int bytesRead = srcStream.read(buffer, 0, buffer.length);
            // The loop ends when read returns 0.
            if (bytesRead == 0) {
                break;
            } else {
                try {
                    dstStream.write(buffer, 0, bytesRead);
                } catch (IOException e) {
                    throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException("exception", e);
                }
            }
        }
        srcStream.setPosition(origPos);
    }

    public static void copyStream(final Stream srcStream, final Stream dstStream) {
        if (srcStream == null) {
            throw new NullPointerException("srcStream");
        }
        if (dstStream == null) {
            throw new NullPointerException("dstStream");
        }
        long origPos = srcStream.getPosition();
        // Starts at 0 every time, so the whole source is copied regardless of where it was
        // positioned.
        srcStream.setPosition(0);
        byte[] buffer = new byte[BufferSize];
        for (;;) {
            int bytesRead = srcStream.read(buffer, 0, buffer.length);
            if (bytesRead == 0) {
                break;
            } else {
                dstStream.write(buffer, 0, bytesRead);
            }
        }
        srcStream.setPosition(origPos);
    }

    /**
     * Each aspect runs once, because exec clears its stream reference.
     */
    public static <T> T invoke(LoadFromStreamAspect<T> loader) {
        return loader.exec();
    }

    public static void invoke(SaveToStreamAspect saver) {
        saver.exec();
    }
}
