package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Undoes the horizontal predictor on single-sample pixels of 1, 2, 4 or 8 bits.
 */
public class Bit124Converter extends PredictorConverterBase
{
    public Bit124Converter(int bitsPerPixel, int width, int height, Rectangle2 bounds)
    {
        super(bitsPerPixel, width, height, bounds, uniformLayout(bitsPerPixel, bitsPerPixel), 0);
    }
}
