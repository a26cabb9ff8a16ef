/*
 * A factory identified by code 0. It passes the container, data length, header and pixel writer
 * unchanged to a new DirectPixelReader. It keeps no state, so one instance can serve every image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.DirectPixelReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;

/**
 * Writes the PSD image data raw, channel planes one after another (compression method 0).
 */
public final class RawSpanDecoratorFactory implements SpanDecoratorFactory
{
    @Override
    public short getCode()
    {
        // This code is what tells this factory apart from RleSpanDecoratorFactory, which answers
        // 1. Two factories with the same code could not both be told apart by it.
        return 0;
    }

    @Override
    public SpanDecorator createSpan(StreamContainer2 container, long length, PsdHeader header, PixelWriter writer)
    {
        // A new decorator is created on each call, so decorators made for different images share
        // nothing through this factory.
        return new DirectPixelReader(container, length, header, writer);
    }
}
