/*
 * Encodes 1-bit bitmap pixels: each time SpanCodec.createSpan runs, it asks this class for a
 * writer and hands it to the chosen compression.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters.BitPackWriter;

/**
 * Bitmap encoder: colour mode 0 (Bitmap), 1 bits per channel.
 */
public final class BitmapCodec extends SpanCodec
{
    public BitmapCodec(SpanDecoratorFactory compression)
    {
        // The key becomes (0, compression code, 1), so each compression method gets its own key
        // for this mode.
        super((short) 0, 1, compression);
    }

    @Override
    protected PixelWriter createWriter(ColorPalette3 colorPalette)
    {
        // A new BitPackWriter is made for each span, and the palette argument goes unused.
        return new BitPackWriter();
    }
}
