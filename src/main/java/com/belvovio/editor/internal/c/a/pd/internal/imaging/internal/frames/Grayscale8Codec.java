/*
 * Encodes grayscale pixels at 8 bits per channel: SpanCodec keys it as (1, compression code, 8)
 * and gives the compression a new GrayscaleWriter8 for each span.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters.GrayscaleWriter8;

/**
 * Grayscale 8 encoder: colour mode 1 (Grayscale), 8 bits per channel.
 */
public final class Grayscale8Codec extends SpanCodec
{
    public Grayscale8Codec(SpanDecoratorFactory compression)
    {
        // Only the depth separates this key from the 16-bit and 32-bit grayscale codecs that use
        // the same compression.
        super((short) 1, 8, compression);
    }

    @Override
    protected PixelWriter createWriter(ColorPalette3 colorPalette)
    {
        // The palette argument is not used in this mode.
        return new GrayscaleWriter8();
    }
}
