package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A TIFF value stream in big-endian ("MM", 19789) byte order, the order of EXIF blocks. TiffReader and
 * JpegParser mark the tags read through it as such, and TiffIfdWriter writes the "MM" header for it.
 */
public class ExifTagSet extends ByteSource
{
    public ExifTagSet(Stream2 stream)
    {
        super(stream, 19789);
    }
}
