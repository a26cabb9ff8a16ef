/*
 * Encodes RGB pixels at 32 bits per channel: SpanCodec keys it as (3, compression code, 32) and
 * gives the compression a new ChannelWriter32 for each span.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters.ChannelWriter32;

/**
 * RGB 32 encoder: colour mode 3 (Rgb), 32 bits per channel.
 */
public final class Rgb32Codec extends SpanCodec
{
    public Rgb32Codec(SpanDecoratorFactory compression)
    {
        // Only the depth separates this key from the 8-bit and 16-bit RGB codecs that use the same
        // compression.
        super((short) 3, 32, compression);
    }

    @Override
    protected PixelWriter createWriter(ColorPalette3 colorPalette)
    {
        // The palette argument is not used in this mode.
        return new ChannelWriter32();
    }
}
