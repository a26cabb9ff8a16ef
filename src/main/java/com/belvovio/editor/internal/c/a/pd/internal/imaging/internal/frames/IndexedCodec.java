/*
 * Encodes indexed pixels at 8 bits per channel and is the only codec here whose writer takes the
 * palette that SpanCodec.createSpan passes on from its caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters.PaletteWriter;

/**
 * Indexed encoder (nearest palette entry): colour mode 2 (Indexed), 8 bits per channel.
 */
public final class IndexedCodec extends SpanCodec
{
    public IndexedCodec(SpanDecoratorFactory compression)
    {
        super((short) 2, 8, compression);
    }

    @Override
    protected PixelWriter createWriter(ColorPalette3 colorPalette)
    {
        // Each span gets a writer built on the palette given to that createSpan call, so the
        // palette can differ from one span to the next.
        return new PaletteWriter(colorPalette);
    }
}
