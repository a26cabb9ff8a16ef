package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Undoes the horizontal predictor on pixels of 8-bit channels (RGB, RGBA, CMYK, Lab, YCbCr).
 */
public class Channel8Converter extends PredictorConverterBase
{
    public Channel8Converter(int bitsPerPixel, int width, int height, Rectangle2 bounds)
    {
        super(bitsPerPixel, width, height, bounds, uniformLayout(bitsPerPixel, 8), 0);
    }
}
