package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;

import java.io.File;
import java.io.IOException;

/**
 * Scratch streams for pixel buffers that do not fit in an array: a temporary file of the
 * requested length, removed when the stream is closed or at the latest when the JVM exits.
 */
final class StreamFactory
{
    private StreamFactory()
    {
    }

    public static SubStream createStream(long length)
    {
        File file;
        try
        {
            file = File.createTempFile("pixels", ".tmp");
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        file.deleteOnExit();

        SubStream stream = new SubStream(new FileStream2(file.getPath(), true, true));
        stream.setLength(length);
        return stream;
    }
}
