package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;

/**
 * Reports the 32-bit RGBA format while copying bytes through unchanged, as GrayscaleConverter
 * does.
 */
public class Rgba32Converter extends GrayscaleConverter {
    @Override
    public PixelDataFormat getPixelFormat() {
        return PixelDataFormat.getRgba32Bpp();
    }
}
