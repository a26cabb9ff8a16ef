/*
 * Reports the 24-bit PNG RGB format while copying bytes through unchanged, as GrayscaleConverter
 * does.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;

public class Rgb24PngConverter extends GrayscaleConverter {
    @Override
    public PixelDataFormat getPixelFormat() {
        return PixelDataFormat.getRgb24BppPng();
    }
}
