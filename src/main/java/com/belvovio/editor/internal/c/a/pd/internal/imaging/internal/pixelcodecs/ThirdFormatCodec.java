/*
 * Binds grayscale colour mode 1 at 16 bits per channel to a decoder. FormatCodec feeds a
 * Gray16Decoder to the compression's createDecorator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.Gray16Decoder;

/**
 * Grayscale 16 codec: colour mode 1 (Grayscale), 16 bits per channel.
 */
public final class ThirdFormatCodec extends FormatCodec
{
    public ThirdFormatCodec(TextDecoratorFactory compression)
    {
        // The key becomes (1, compression code, 16). Only the bit count separates it from the 8-
        // and 32-bit grayscale codecs.
        super((short) 1, 16, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        // A new decoder is built on each call, and the palette parameter is not read.
        return new Gray16Decoder();
    }
}
