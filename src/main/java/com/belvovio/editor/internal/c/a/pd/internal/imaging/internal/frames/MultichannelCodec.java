package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;

/**
 * Multichannel encoder (C, M, Y inverted; the fourth channel 0): colour mode 7 (Multichannel), 8 bits per channel.
 */
public final class MultichannelCodec extends SpanCodec
{
    public MultichannelCodec(SpanDecoratorFactory compression)
    {
        super((short) 7, 8, compression);
    }

    @Override
    protected PixelWriter createWriter(ColorPalette3 colorPalette)
    {
        return new CmykChannelWriter(1, false);
    }
}
