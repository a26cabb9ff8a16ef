package com.belvovio.editor.internal.c.a.e.internal.io;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A TiffDataStream in the Motorola ("MM") byte order: multi-byte values most significant byte first.
 */
public class BigEndianStream extends TiffDataStream
{
    public BigEndianStream(Stream stream)
    {
        super(stream, 19789);
    }
}
