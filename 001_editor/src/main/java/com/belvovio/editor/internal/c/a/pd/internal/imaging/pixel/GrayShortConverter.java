/*
 * Produces 16-bit gray samples for ShortSampleConverter. It averages the red, green and blue of an
 * ARGB pixel and looks up the rounded average, from 0 to 255, in ColorPalette2.PALETTE_256.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel;

import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelFormatInfo;

@Deprecated
public class GrayShortConverter extends ShortSampleConverter {
    public GrayShortConverter(BitmapImage bitmapImage, PixelFormatInfo pixelFormatInfo) {
        super(bitmapImage, pixelFormatInfo);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel.ShortSampleConverter
    protected int toShort(int argb) {
        int alpha = (argb >> 24) & 255;
        // Example: channels 10, 20 and 31 average about 20.33, which rounds to table index 20.
        return ColorPalette2.PALETTE_256[Math.round(((((argb >> 16) & 255) + ((argb >> 8) & 255)) + (argb & 255)) / 3.0f)];
    }
}
