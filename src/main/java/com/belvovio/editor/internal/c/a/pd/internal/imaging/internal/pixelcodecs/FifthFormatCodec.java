/*
 * Binds indexed colour mode 2 at 8 bits per channel to a decoder. Of the codecs shown here, it is
 * the only one whose unpacker depends on the palette passed to createDecorator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.imaging.internal.pixelconversion.PaletteUnpacker;

/**
 * Indexed codec: colour mode 2 (Indexed), 8 bits per channel.
 */
public final class FifthFormatCodec extends FormatCodec
{
    public FifthFormatCodec(TextDecoratorFactory compression)
    {
        // The key becomes (2, compression code, 8).
        super((short) 2, 8, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        // The palette passed to createDecorator goes straight into a new PaletteUnpacker, so each
        // decorator gets an unpacker bound to that call's palette.
        return new PaletteUnpacker(colorPalette);
    }
}
