package com.belvovio.editor.internal.c.a.pd.internal.filter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging2.LzwCodec;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Defines a stream that uses LZW filter algorithm to encoding the contents
 * of the provided stream.
 */
public class LzwEncodeStream extends FilterStream
{

    /**
     * Creates a new LzwEncodeStream instance.
     * @param baseStream Base stream to encode.
     */
    public LzwEncodeStream(Stream baseStream)
    {
        super(baseStream);
    }

    /**
     * Encodes the data stored in the base stream.
     * @param buffer Buffer to write.
     * @param offset Offset to begin writing at.
     * @param count Bytes to write.
     */
    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        // No encoder state is kept in this stream between calls, so each write encodes its range
        // on its own.
        LzwCodec.encode(buffer, offset, count, baseStream, 1);
    }
}
