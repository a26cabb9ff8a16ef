/*
 * A factory identified by code 1. It passes the container, data length, header and pixel writer
 * unchanged to a new PsdRleImageWriter. It holds no fields, so one instance can serve any number
 * of images.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdRleImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;

/**
 * Writes the PSD image data packed with PackBits RLE, row byte counts first (compression method 1).
 */
public final class RleSpanDecoratorFactory implements SpanDecoratorFactory
{
    @Override
    public short getCode()
    {
        // Distinguishes this factory from RawSpanDecoratorFactory, which returns 0. The short fits
        // the value directly.
        return 1;
    }

    @Override
    public SpanDecorator createSpan(StreamContainer2 container, long length, PsdHeader header, PixelWriter writer)
    {
        // Each call returns a fresh PsdRleImageWriter. The length is passed through as given and
        // is neither checked nor adjusted here.
        return new PsdRleImageWriter(container, length, header, writer);
    }
}
