/*
 * Binds colour mode 3 at 32 bits per channel to a decoder. The inherited createDecorator hands a
 * Shifted32BitDecoder to the given compression's createDecorator, which returns the decoder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.Shifted32BitDecoder;

/**
 * RGB 32 codec: colour mode 3 (Rgb), 32 bits per channel.
 */
public final class EighthFormatCodec extends FormatCodec
{
    public EighthFormatCodec(TextDecoratorFactory compression)
    {
        // The key becomes (3, compression code, 32), so codecs built with different compressions
        // get different keys.
        super((short) 3, 32, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        // A new decoder is built on every createDecorator call, and the palette argument goes
        // unused.
        return new Shifted32BitDecoder();
    }
}
