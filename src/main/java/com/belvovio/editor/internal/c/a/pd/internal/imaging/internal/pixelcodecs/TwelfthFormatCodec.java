/*
 * Binds colour mode 9 at 8 bits per channel to a decoder. Through FormatCodec.createDecorator, the
 * compression reader is given an ArgbToLabConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.ArgbToLabConverter;

/**
 * Lab codec: colour mode 9 (Lab), 8 bits per channel.
 */
public final class TwelfthFormatCodec extends FormatCodec
{
    public TwelfthFormatCodec(TextDecoratorFactory compression)
    {
        // The key becomes (9, compression code, 8). Of the codecs shown, only this one uses mode
        // 9.
        super((short) 9, 8, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        // Each createDecorator call builds a fresh converter, and the colour palette is ignored.
        return new ArgbToLabConverter();
    }
}
