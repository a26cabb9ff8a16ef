/*
 * Binds colour mode 4 at 8 bits per channel to a decoder. The inherited createDecorator wraps an
 * Inverted8BitDecoder in the given compression's reader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.Inverted8BitDecoder;

/**
 * CMYK 8 codec (samples stored inverted): colour mode 4 (Cmyk), 8 bits per channel.
 */
public final class NinthFormatCodec extends FormatCodec
{
    public NinthFormatCodec(TextDecoratorFactory compression)
    {
        // The key is (4, compression code, 8). It differs from TenthFormatCodec's key only in the
        // bit count.
        super((short) 4, 8, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        // A fresh decoder is built each time createDecorator runs, and the palette parameter goes
        // unused.
        return new Inverted8BitDecoder();
    }
}
