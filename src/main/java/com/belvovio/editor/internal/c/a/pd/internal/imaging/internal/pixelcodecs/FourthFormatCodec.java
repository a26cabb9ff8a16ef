/*
 * Binds grayscale colour mode 1 at 32 bits per channel to a decoder. FormatCodec passes a
 * Gray32Decoder into the compression's createDecorator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.Gray32Decoder;

/**
 * Grayscale 32 codec: colour mode 1 (Grayscale), 32 bits per channel.
 */
public final class FourthFormatCodec extends FormatCodec
{
    public FourthFormatCodec(TextDecoratorFactory compression)
    {
        // The key (1, compression code, 32) shares its mode with the 8- and 16-bit grayscale
        // codecs and differs from them only in bit count.
        super((short) 1, 32, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        // Each call returns a new decoder, and the palette argument is not used.
        return new Gray32Decoder();
    }
}
