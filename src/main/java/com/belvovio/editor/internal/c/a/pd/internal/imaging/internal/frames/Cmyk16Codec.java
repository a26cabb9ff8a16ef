/*
 * Encodes CMYK pixels at 16 bits per channel by giving SpanCodec a two-byte CmykChannelWriter with
 * the black plane on, which the compression then wraps into a span.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;

/**
 * CMYK 16 encoder (samples stored inverted): colour mode 4 (Cmyk), 16 bits per channel.
 */
public final class Cmyk16Codec extends SpanCodec
{
    public Cmyk16Codec(SpanDecoratorFactory compression)
    {
        super((short) 4, 16, compression);
    }

    @Override
    protected PixelWriter createWriter(ColorPalette3 colorPalette)
    {
        // The 2 selects two-byte samples, so a stored value of 255 scales by 0x0101 to 65535.
        return new CmykChannelWriter(2, true);
    }
}
