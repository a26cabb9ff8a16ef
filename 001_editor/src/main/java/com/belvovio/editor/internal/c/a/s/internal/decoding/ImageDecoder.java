package com.belvovio.editor.internal.c.a.s.internal.decoding;

import com.belvovio.editor.internal.c.a.s.internal.loading.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.tiff.JpegLoader2;
import com.belvovio.editor.internal.pixels3.ImagePlacement2;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.StreamContainer2;

/**
 * The decoder TiffLoader2 hands out for JPEG streams: it loads the image through JpegLoader2.
 */
public class ImageDecoder implements FontParser
{
    @Override
    public ImagePlacement2 decode(StreamContainer2 stream, PageState state)
    {
        return JpegLoader2.load(stream, state);
    }
}
