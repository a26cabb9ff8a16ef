package com.belvovio.editor.internal.c.a.e.internal.imagecodec;

import com.belvovio.editor.internal.bundled.lib.runtime.internal.streams.ByteBufferStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import javax.imageio.stream.ImageInputStream;

/**
 * Helpers shared by the image codecs of this package and the ImageIO readers and writers built on
 * them.
 */
public final class BitUtils
{
    private BitUtils()
    {
    }

    /**
     * The rest of an ImageIO input, from its current position, as a library Stream (readable and
     * seekable, held in memory), the input form the readers' setInput takes besides a Stream.
     */
    public static Stream wrap(ImageInputStream input) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) > 0)
        {
            bytes.write(buffer, 0, count);
        }
        byte[] data = bytes.toByteArray();
        return new ByteBufferStream(ByteBuffer.wrap(data), data.length);
    }
}
