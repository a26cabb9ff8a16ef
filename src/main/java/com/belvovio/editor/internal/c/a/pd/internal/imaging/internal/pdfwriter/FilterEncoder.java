/*
 * Wraps streams in a CipherStream built from the stored byte array, using its first size bytes.
 * encode runs one array through such a wrapper into a memory stream and returns the collected
 * bytes, disposing of the memory stream even when writing fails.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class FilterEncoder
{
    private final byte[] data;
    private final int size;

    FilterEncoder(byte[] data, int size)
    {
        this.data = data;
        this.size = size;
    }

    byte[] encode(byte[] data)
    {
        MemoryStream2 stream = new MemoryStream2();
        try
        {
            Stream2 cryptoStream = this.createEncoder(stream);
            cryptoStream.write(data, 0, data.length);
            return stream.toArray();
        }
        finally
        {
            stream.dispose();
        }
    }

    CipherStream createEncoder(Stream2 stream)
    {
        return new CipherStream(stream, this.data, 0, this.size);
    }
}
