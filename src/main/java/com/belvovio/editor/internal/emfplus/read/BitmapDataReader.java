/*
 * Reads bitmap bytes into a buffer holder one chunk per call and returns that holder, so any
 * progress made across calls lives in the holder. A holder passed to the constructor is appended
 * to; without one, a new holder is built with a ByteBuffer2 created from the height. Each call
 * reads exactly width bytes from the reader.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ByteBuffer2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ByteBufferHolder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class BitmapDataReader
{
    private final ByteBufferHolder bitmapData;
    private final int width;
    private final int height;

    public BitmapDataReader(ByteBufferHolder bitmapData, int width, int height)
    {
        this.bitmapData = bitmapData;
        this.width = width;
        this.height = height;
    }

    public final ByteBufferHolder read(BinaryReader2 reader)
    {
        ByteBufferHolder bitmapData;
        // A null holder from the constructor means a fresh holder per call, so nothing carries
        // over between two reads unless the caller keeps the returned holder.
        if (this.bitmapData == null)
        {
            bitmapData = new ByteBufferHolder();
            bitmapData.setBuffer(new ByteBuffer2(this.height));
        }
        else
        {
            bitmapData = this.bitmapData;
        }

        // Only a true result from appendChunk leads into the block below; a false result returns
        // the holder as it stands.
        if (bitmapData.getBuffer().appendChunk(reader.readBytes(this.width)))
        {
            // Once the buffer is complete its data is wrapped in a stream that is released at once
            IDisposable stream = new MemoryStream2(bitmapData.getBuffer().getData());
            if (stream != null)
            {
                stream.dispose();
            }
        }

        return bitmapData;
    }
}
