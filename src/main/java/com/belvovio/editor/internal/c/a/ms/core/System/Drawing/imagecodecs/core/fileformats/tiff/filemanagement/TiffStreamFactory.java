package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Makes the TiffStream that reads and writes values in a TIFF file's byte order.
 */
public final class TiffStreamFactory
{
    private TiffStreamFactory()
    {
    }

    /**
     * @param byteOrder 0x4D4D ("MM") gives a big-endian stream; any other value a little-endian
     *            ("II") one.
     */
    public static TiffStream getTiffStream(Stream stream, int byteOrder)
    {
        return byteOrder == 0x4D4D ? new TiffBigEndianStream(stream) : new TiffStream(stream);
    }
}
