/*
 * Binds colour mode 0 at 1 bit per channel to a decoder. Through FormatCodec.createDecorator, the
 * compression reader is fed a BitUnpacker1Bpp.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.BitUnpacker1Bpp;

/**
 * Bitmap codec: colour mode 0 (Bitmap), 1 bits per channel.
 */
public final class FirstFormatCodec extends FormatCodec
{
    public FirstFormatCodec(TextDecoratorFactory compression)
    {
        // The key becomes (0, compression code, 1). The bit count differs from the 8, 16 and 32
        // used by the other codecs.
        super((short) 0, 1, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        // Each createDecorator call makes a fresh unpacker, and the colour palette is ignored.
        return new BitUnpacker1Bpp();
    }
}
