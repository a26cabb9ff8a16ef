/*
 * Binds grayscale colour mode 1 at 8 bits per channel to a decoder. FormatCodec hands a
 * Gray8Decoder to the compression's createDecorator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.Gray8Decoder;

/**
 * Grayscale 8 codec: colour mode 1 (Grayscale), 8 bits per channel.
 */
public final class SecondFormatCodec extends FormatCodec
{
    public SecondFormatCodec(TextDecoratorFactory compression)
    {
        // The key becomes (1, compression code, 8). Only the bit count separates it from the 16-
        // and 32-bit grayscale keys.
        super((short) 1, 8, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        // A new decoder is made on each call, and the colour palette is ignored.
        return new Gray8Decoder();
    }
}
