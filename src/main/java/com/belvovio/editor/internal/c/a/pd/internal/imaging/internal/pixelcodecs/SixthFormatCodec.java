/*
 * Binds colour mode 3 at 8 bits per channel to a decoder. FormatCodec passes a Shifted8BitDecoder
 * into the compression's createDecorator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.Shifted8BitDecoder;

/**
 * RGB 8 codec: colour mode 3 (Rgb), 8 bits per channel.
 */
public final class SixthFormatCodec extends FormatCodec
{
    public SixthFormatCodec(TextDecoratorFactory compression)
    {
        // The key becomes (3, compression code, 8), so it does not collide with the 16- and 32-bit
        // mode 3 codecs.
        super((short) 3, 8, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        // Each call creates a new decoder, and the palette argument is ignored.
        return new Shifted8BitDecoder();
    }
}
