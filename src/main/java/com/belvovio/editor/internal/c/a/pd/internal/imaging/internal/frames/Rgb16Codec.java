/*
 * Encodes RGB pixels at 16 bits per channel: SpanCodec keys it as (3, compression code, 16) and
 * gives the compression a new ChannelWriter16 for each span.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters.ChannelWriter16;

/**
 * RGB 16 encoder: colour mode 3 (Rgb), 16 bits per channel.
 */
public final class Rgb16Codec extends SpanCodec
{
    public Rgb16Codec(SpanDecoratorFactory compression)
    {
        // Only the depth separates this key from the 8-bit and 32-bit RGB codecs that use the same
        // compression.
        super((short) 3, 16, compression);
    }

    @Override
    protected PixelWriter createWriter(ColorPalette3 colorPalette)
    {
        // The palette argument is not used in this mode.
        return new ChannelWriter16();
    }
}
