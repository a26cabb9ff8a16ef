/*
 * Reads a chunk of bytes into a buffer holder, creating a new holder with a fixed-capacity buffer
 * when no cache was given. The given holder is returned as is, not copied. Repeated calls that
 * share one holder therefore add their chunks to the same buffer.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.BufferHolder;
import com.belvovio.editor.internal.c.a.e.internal.state.FixedBuffer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class CachedBitmapReader
{
    private final BufferHolder cache;
    private final int bitIndex;
    private final int size;

    public CachedBitmapReader(BufferHolder cache, int bitIndex, int size)
    {
        this.cache = cache;
        this.bitIndex = bitIndex;
        this.size = size;
    }

    /**
     * Requests bitIndex bytes, not bits, from the reader. The size field only sets the capacity of
     * the new buffer when cache is null, so it has no effect once a cache exists.
     */
    public final BufferHolder readCachedBitmap(BinaryReader2 reader)
    {
        BufferHolder result = this.cache;
        if (result == null)
        {
            result = new BufferHolder();
            result.setBuffer(new FixedBuffer(this.size));
        }
        // When append reports true, the collected data is wrapped in a stream that is disposed right away.
        if (result.getBuffer().append(reader.readBytes(this.bitIndex)))
        {
            IDisposable ms = new MemoryStream(result.getBuffer().getData());
            if (ms != null)
                ms.dispose();
        }
        return result;
    }
}
