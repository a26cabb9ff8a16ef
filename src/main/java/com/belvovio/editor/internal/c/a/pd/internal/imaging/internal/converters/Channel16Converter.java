package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Undoes the horizontal predictor on pixels of 16-bit channels, read in the file's byte order.
 */
public class Channel16Converter extends PredictorConverterBase
{
    public Channel16Converter(int bitsPerPixel, int width, int height, Rectangle2 bounds, int byteOrder)
    {
        super(bitsPerPixel, width, height, bounds, uniformLayout(bitsPerPixel, 16), byteOrder);
    }
}
