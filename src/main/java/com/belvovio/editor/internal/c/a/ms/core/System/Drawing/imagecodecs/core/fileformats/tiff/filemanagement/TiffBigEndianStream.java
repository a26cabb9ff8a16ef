package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A TiffStream that reads and writes its values big-endian ("MM", 0x4D4D).
 */
public class TiffBigEndianStream extends TiffStream
{
    public TiffBigEndianStream(Stream stream)
    {
        super(stream, 0x4D4D);
    }
}
