/*
 * Encodes CMYK pixels at 8 bits per channel through a one-byte CmykChannelWriter with the black
 * plane on, which SpanCodec.createSpan wraps in the compression.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;

/**
 * CMYK 8 encoder (samples stored inverted): colour mode 4 (Cmyk), 8 bits per channel.
 */
public final class Cmyk8Codec extends SpanCodec
{
    public Cmyk8Codec(SpanDecoratorFactory compression)
    {
        super((short) 4, 8, compression);
    }

    @Override
    protected PixelWriter createWriter(ColorPalette3 colorPalette)
    {
        // Pure red gives a stored cyan of 255 and a stored magenta of 0, because every sample is
        // 255 minus its ink.
        return new CmykChannelWriter(1, true);
    }
}
