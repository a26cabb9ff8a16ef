/*
 * Encodes Lab pixels at 8 bits per channel, giving SpanCodec a new ShiftChannelWriter for each
 * span that the compression builds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters.ShiftChannelWriter;

/**
 * Lab encoder: colour mode 9 (Lab), 8 bits per channel.
 */
public final class LabCodec extends SpanCodec
{
    public LabCodec(SpanDecoratorFactory compression)
    {
        // The key is (9, compression code, 8), which differs from the 8-bit RGB key only in the
        // mode.
        super((short) 9, 8, compression);
    }

    @Override
    protected PixelWriter createWriter(ColorPalette3 colorPalette)
    {
        // The palette argument is not used in this mode.
        return new ShiftChannelWriter();
    }
}
