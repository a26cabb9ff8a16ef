/*
 * Encodes grayscale pixels at 32 bits per channel: SpanCodec keys it as (1, compression code, 32)
 * and gives the compression a new GrayscaleWriter32 for each span.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters.GrayscaleWriter32;

/**
 * Grayscale 32 encoder: colour mode 1 (Grayscale), 32 bits per channel.
 */
public final class Grayscale32Codec extends SpanCodec
{
    public Grayscale32Codec(SpanDecoratorFactory compression)
    {
        // Only the depth separates this key from the 8-bit and 16-bit grayscale codecs that use
        // the same compression.
        super((short) 1, 32, compression);
    }

    @Override
    protected PixelWriter createWriter(ColorPalette3 colorPalette)
    {
        // The palette argument is not used in this mode.
        return new GrayscaleWriter32();
    }
}
