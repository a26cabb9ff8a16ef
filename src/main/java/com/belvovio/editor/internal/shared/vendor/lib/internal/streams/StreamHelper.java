/*
 * Copies one stream into another through a 32 KB buffer. It also picks a backing stream for an
 * expected length: above 64 MiB a temp-file stream, otherwise a buffered temp stream or an
 * in-memory stream, depending on the flag.
 */
package com.belvovio.editor.internal.shared.vendor.lib.internal.streams;

import com.belvovio.editor.internal.shared.vendor.lib.internal.buffered.BufferedTempStream;
import com.belvovio.editor.internal.shared.vendor.lib.internal.tempfiles.TempFileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class StreamHelper {
    // Used to copy data from streams
    public static final int BUFFER_SIZE = 32768;
    private static final int MAX_MEMORY_SIZE = (64 * 1024 * 1024);

    private StreamHelper() {
    }

    public static void copy(Stream source, Stream destination)
    {
        byte[] array = new byte[BUFFER_SIZE];
        int count;
        // The loop stops when read returns 0 or less. Neither stream is flushed or closed here.
        while ((count = source.read(array, 0, array.length)) > 0) {
            destination.write(array, 0, count);
        }
    }

    public static Stream create(long length, boolean buffered) {
        // The comparison is strict, so exactly 67,108,864 bytes still gets a memory-based stream.
        if (MAX_MEMORY_SIZE < length)
            return new TempFileStream();
        else if (buffered)
            return new BufferedTempStream();
        else
            return new MemoryStream();
    }
}
