/*
 * Binds colour mode 4 at 16 bits per channel to a decoder. The inherited createDecorator hands an
 * Inverted16BitDecoder to the compression reader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.Inverted16BitDecoder;

/**
 * CMYK 16 codec (samples stored inverted): colour mode 4 (Cmyk), 16 bits per channel.
 */
public final class TenthFormatCodec extends FormatCodec
{
    public TenthFormatCodec(TextDecoratorFactory compression)
    {
        // The key is (4, compression code, 16). It differs from NinthFormatCodec's key only in the
        // bit count, so both can be registered for the same compression.
        super((short) 4, 16, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        // A fresh decoder is built for every createDecorator call, and the colour palette goes
        // unused.
        return new Inverted16BitDecoder();
    }
}
