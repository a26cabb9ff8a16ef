/*
 * Copies a range of bytes from one StreamContainer to another through a single buffer, after
 * seeking both to absolute start offsets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

public final class StreamCopier {
    public static void copyBytes(StreamContainer src, long offset, long count, StreamContainer dst, long dstOffset)
    {
        // A byte array cannot hold more than int range, so count is capped and bytes past
        // Integer.MAX_VALUE are not copied.
        if (count > Integer.MAX_VALUE)
            count = Integer.MAX_VALUE;

        byte[] buffer = (byte[]) AllocatorFactory.getAllocator(0).allocateArray(byte.class, count);

        src.seek(offset, 0);
        dst.seek(dstOffset, 0);

        long end = offset + count;
        while (offset < end)
        {
            // Each pass moves the smaller of the bytes still left and the buffer length.
            int chunk = (int)Math.min(end - offset, buffer.length);
            // A short read throws instead of retrying, so src must supply every chunk in one read
            // call.
            if (src.read(buffer, 0, chunk) != chunk)
            {
                throw new IOException(StringUtils.concat(new String[]{"Failed to read ",
                        IntUtils.formatInt(chunk), " bytes from stream."}));
            }
            dst.write(buffer);
            offset += chunk;
        }
    }

    public static void copyStream(StreamContainer src, StreamContainer dst)
    {
        copyBytes(src, src.getPosition(), src.getLength(), dst, dst.getPosition());
    }

    private StreamCopier() {
    }
}
