package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Leaves the samples as they are (no predictor): only the position and the output cursor move,
 * so the region bookkeeping and the delegates still see every pixel.
 */
public class DefaultRawConverter extends RawConverterBase
{
    public DefaultRawConverter(int bitsPerPixel, int width, int height, Rectangle2 bounds)
    {
        super(bitsPerPixel, width, height, bounds);
    }

    @Override
    protected void processPixels(ByteRasterBuffer data, int byteIndex, int bitOffset, int pixels)
    {
        // the stored samples are the values
    }
}
