package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.checksum.Crc32;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * CRC-32 (the PNG/zlib one) of a run of stream bytes.
 */
public final class Crc32Calculator
{
    private Crc32Calculator()
    {
    }

    /**
     * Reads the next count bytes of the stream (its position advances by the bytes read) and returns
     * their CRC-32. A stream that ends early gives the CRC of the bytes it had.
     */
    public static int compute(Stream2 stream, int count)
    {
        Crc32 crc = new Crc32();
        byte[] buffer = new byte[Math.max(0, Math.min(count, 8192))];
        int left = count;
        while (left > 0)
        {
            int read = stream.read(buffer, 0, Math.min(left, buffer.length));
            if (read <= 0)
                break;
            crc.update(buffer, 0, read);
            left -= read;
        }
        return crc.getCrc();
    }
}
