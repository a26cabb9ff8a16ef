package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Inverts min-is-white 16-bit samples in place (v becomes 65535 - v, the same in either byte order).
 */
public class MinIsWhite16Converter extends MinIsWhiteConverter
{
    public MinIsWhite16Converter(int bitsPerPixel, int width, int height, Rectangle2 bounds)
    {
        super(bitsPerPixel, width, height, bounds);
    }
}
