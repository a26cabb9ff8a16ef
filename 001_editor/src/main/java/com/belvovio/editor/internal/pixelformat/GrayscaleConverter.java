/*
 * Supplies toGray for GrayscaleBase: it averages a pixel's red, green and blue and uses the
 * average as an index into a 256-entry color table.
 */
package com.belvovio.editor.internal.pixelformat;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ColorPalette2;

@Deprecated
public class GrayscaleConverter extends GrayscaleBase {

    public GrayscaleConverter(Bitmap2 bitmap, DecoderOptions option) {
        super(bitmap, option);
    }

    @Override
    protected int toGray(int pixel) {
        int a = pixel >> 24 & 0xFF;
        int value = (pixel >> 16 & 0xFF) + (pixel >> 8 & 0xFF) + (pixel & 0xFF);
        // Red 10, green 20 and blue 31 give 61/3, which rounds to 20. The largest sum, 765, gives
        // 255, so the index stays in the table's range.
        int grayValue = Math.round((float) value / 3);
        int rv = ColorPalette2.SYSTEM_256_COLORS[grayValue];
        return rv;
    }
}
