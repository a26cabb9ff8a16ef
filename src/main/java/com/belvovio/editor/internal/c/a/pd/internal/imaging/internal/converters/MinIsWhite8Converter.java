package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Inverts min-is-white 8-bit samples in place (v becomes 255 - v).
 */
public class MinIsWhite8Converter extends MinIsWhiteConverter
{
    public MinIsWhite8Converter(int bitsPerPixel, int width, int height, Rectangle2 bounds)
    {
        super(bitsPerPixel, width, height, bounds);
    }
}
