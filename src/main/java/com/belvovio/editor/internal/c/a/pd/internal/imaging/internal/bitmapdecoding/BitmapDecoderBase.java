package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * What the BMP pixel readers (RasterImage2) and writers (RowDecoder) share: the bitmap headers, the
 * stream that holds the file, and the palette (null for images of more than 8 bits per pixel).
 */
public abstract class BitmapDecoderBase
{
    private final BitmapHeader header;
    private final StreamContainer2 stream;
    private final ColorPalette3 palette;

    protected BitmapDecoderBase(BitmapHeader header, StreamContainer2 stream, ColorPalette3 palette)
    {
        if (header == null)
        {
            throw new ArgumentNullException("header");
        }
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        this.header = header;
        this.stream = stream;
        this.palette = palette;
    }

    public BitmapHeader getHeader()
    {
        return header;
    }

    public StreamContainer2 getStream()
    {
        return stream;
    }

    public ColorPalette3 getPalette()
    {
        return palette;
    }
}
