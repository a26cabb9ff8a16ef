package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.Gray8Decoder;

/**
 * Multichannel codec (one plane read, its first channel shown as grey): colour mode 7 (Multichannel), 8 bits per channel.
 */
public final class EleventhFormatCodec extends FormatCodec
{
    public EleventhFormatCodec(TextDecoratorFactory compression)
    {
        super((short) 7, 8, compression);
    }

    @Override
    protected BlockBody createUnpacker(ColorPalette3 colorPalette)
    {
        return new Gray8Decoder();
    }
}
