/*
 * Wraps the 6-byte icon file header, which holds a reserved value, an image type and a frame
 * count. It is built either from a frame count or by reading the start of a stream. isValid
 * accepts a header only if reserved is 0, type is 1 and the count is at least 1. On request, it
 * throws an ImageException that names the first of these checks to fail.
 */
package com.belvovio.editor.internal.imaging.internal.icon;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class IconHeader
{
    public static final int HEADER_SIZE = 6;
    private final byte[] data;

    public IconHeader(int frameCount)
    {
        // Frame counts above 32767 wrap when cast to short; for example, 40000 becomes -25536.
        byte[] countBytes = ByteConverter2.getBytesFromInt16((short) frameCount);
        // The first four bytes give reserved 0 and type 1, matching what isValid accepts, and the
        // last two hold the frame count.
        data = new byte[]{
            0,
            0,
            1,
            0,
            countBytes[0],
            countBytes[1]
        };
    }

    public IconHeader(byte[] data)
    {
        this.data = data;
    }

    public final byte[] getData()
    {
        return data;
    }

    public final short getReserved()
    {
        return (short) ByteConverter2.readInt32(getData(), 0);
    }

    public final short getType()
    {
        return (short) ByteConverter2.readInt32(getData(), 2);
    }

    public final short getCount()
    {
        return (short) ByteConverter2.readInt32(getData(), 4);
    }

    public static IconHeader read(StreamContainer stream)
    {
        // Rewinds to position 0 before reading, so it reads the header even if the stream has
        // already been read from.
        stream.setPosition(0L);
        byte[] headerBytes = new byte[HEADER_SIZE];
        stream.read(headerBytes);
        return new IconHeader(headerBytes);
    }

    public static boolean isValid(IconHeader header)
    {
        // Only reports the result and never throws.
        return isValid(header, false);
    }

    /**
     * The checks run in the order reserved, type, count, so when several fields are wrong only the
     * first one is named in the exception.
     */
    public static boolean isValid(IconHeader header, boolean throwException)
    {
        boolean result = header.getReserved() == 0 && header.getType() == 1 && header.getCount() >= 1;
        if (!result && throwException)
        {
            if (header.getReserved() != 0)
            {
                throw new ImageException(StringHelper.concat(new String[]{"ICO header contains invalid reserved byte: ", ShortUtils.formatShort(header.getReserved())}));
            }
            if (header.getType() != 1)
            {
                throw new ImageException(StringHelper.concat(new String[]{"ICO header contains invalid image type: ", ShortUtils.formatShort(header.getType())}));
            }
            // The test for a count of zero or less also catches the negative values produced when
            // a large count wraps in the short cast.
            if (header.getCount() <= 0)
            {
                throw new ImageException(StringHelper.concat(new String[]{"ICO header contains invalid frame count: ", ShortUtils.formatShort(header.getCount())}));
            }
        }
        return result;
    }
}
