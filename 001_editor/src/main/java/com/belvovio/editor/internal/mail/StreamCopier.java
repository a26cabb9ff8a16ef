/*
 * Static helpers that copy one Stream into another in buffered chunks, plus one that snapshots a
 * whole seekable stream into a new MemoryStream.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

abstract class StreamCopier extends Stream
{
    static MemoryStream copyToMemory(Stream source)
    {
        if (source == null)
        {
            return null;
        }

        // Saving and restoring the position leaves the caller's read point unchanged, and the
        // returned copy is rewound to 0 for reading.
        long originalPosition = source.getPosition();
        source.seek(0L, 0);
        MemoryStream memoryStream = new MemoryStream();
        copyStream(source, memoryStream);
        memoryStream.seek(0L, 0);
        source.seek(originalPosition, 0);
        return memoryStream;
    }
    
    static void copyStream(Stream source, Stream destination)
    {
        copyStream(source, destination, 8192);
    }

    static void copyStream(Stream source, Stream destination, int bufferSize)
    {
        Guard.requireNonNull(source, StringDecoder.decode(new byte[]{}));
        Guard.requireNonNull(destination, StringDecoder.decode(new byte[]{}));

        MemoryStream memStream = TypeHelper.tryCast(source, MemoryStream.class);
        if (memStream != null)
        {
            // Reads repeat until the source returns no bytes; a MemoryStream source gets a buffer
            // of its whole length instead of the default 8192.
            bufferSize = (int)memStream.getLength();
        }

        byte[] bytes = new byte[bufferSize];
        int readBytesCount;
        while ((readBytesCount = source.read(bytes, 0, bufferSize)) > 0)
        {
            destination.write(bytes, 0, readBytesCount);
        }
    }
}
