package com.belvovio.editor.internal.c.a.e.internal.io;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Makes the TiffDataStream for a TIFF byte order mark: 19789 ("MM") gives a BigEndianStream, any
 * other mark the little-endian ("II") stream.
 */
public final class TiffOutputFactory
{
    private TiffOutputFactory()
    {
    }

    public static TiffDataStream create(Stream stream, int byteOrder)
    {
        return byteOrder == 19789 ? new BigEndianStream(stream) : new TiffDataStream(stream, byteOrder);
    }
}
