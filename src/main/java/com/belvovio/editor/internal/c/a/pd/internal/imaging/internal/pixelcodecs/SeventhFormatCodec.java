/*
 * Binds colour mode 3 at 16 bits per channel to a decoder. Through the inherited createDecorator,
 * the compression reader is given a Shifted16BitDecoder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.Shifted16BitDecoder;

/**
 * RGB 16 codec: colour mode 3 (Rgb), 16 bits per channel.
 */
public final class SeventhFormatCodec extends FormatCodec
{
    public SeventhFormatCodec(TextDecoratorFactory compression)
    {
        // The key (3, compression code, 16) sits between the 8- and 32-bit keys for mode 3 and
        // differs from them only in bit count.
        super((short) 3, 16, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        // A fresh decoder is built on each createDecorator call, and the palette is unused.
        return new Shifted16BitDecoder();
    }
}
