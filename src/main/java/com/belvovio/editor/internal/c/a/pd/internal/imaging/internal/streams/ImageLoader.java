package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.ExifTagSet;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Opens a TIFF value stream over a stream, in the byte order of the TIFF header (19789 "MM"
 * big-endian, an ExifTagSet; otherwise little-endian), for the TIFF readers and writers.
 */
public final class ImageLoader
{
    private ImageLoader()
    {
    }

    public static ByteSource load(Stream2 stream, int byteOrder)
    {
        return byteOrder == 19789 ? new ExifTagSet(stream) : new ByteSource(stream, byteOrder);
    }
}
