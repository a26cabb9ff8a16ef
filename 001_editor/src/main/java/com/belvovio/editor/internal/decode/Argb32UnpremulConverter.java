/*
 * Decodes one pixel of four 16-bit channels, each low byte first, in blue, green, red, alpha
 * order, into an 8-bit-per-channel ARGB int. Each color channel first tries the combined helper
 * conversion. When that throws IllegalStateException, the channel instead falls back to dividing
 * its 8-bit value by the scaled alpha.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;

public class Argb32UnpremulConverter extends Quad16Converter {
    public Argb32UnpremulConverter(RasterBitmap image, LockInfo syncData, PixelBuffer data) {
        super(image, syncData, data);
    }

    @Override
    protected int readPixel(ByteCursor sc) {
        int b = sc.readByte() & 255;
        int b2 = sc.readByte() & 255;
        int g = sc.readByte() & 255;
        int g2 = sc.readByte() & 255;
        int r = sc.readByte() & 255;
        int r2 = sc.readByte() & 255;
        int a = sc.readByte() & 255;
        int a2 = sc.readByte() & 255;

        // Scaled alpha used by every fallback path, and any channel that fails overwrites alpha
        // with it. The returned alpha can therefore come from either path.
        int code = scaleSample(a, a2);
        int alpha;
        int red;

        // when the combined conversion fails, the channel is divided by the alpha manually
        try {
            // Packs the 16-bit alpha into the upper half and the 16-bit red into the lower half.
            // Alpha is then read from bits 8-15 of the result and red from bits 0-7.
            int t = JavaImageHelper.getColorFrom64PArgb((a2 << 24 | a << 16 | r2 << 8 | r));
            alpha = (t >> 8) & 0xFF;
            red = t & 0xFF;
        } catch (IllegalStateException e) {
            alpha = code;
            red = JavaImageHelper.as8BitColorComponent(r2 << 8 | r) & 0xFF;
            // Zero alpha leaves the channel undivided. Otherwise red 64 with alpha 128 gives 64 *
            // 255 / 128 = 127 by integer division.
            if (code != 0)
                red = red * 255 / code;
        }

        int green;
        try {
            green = JavaImageHelper.getColorFrom64PArgb((a2 << 24 | a << 16 | g2 << 8 | g)) & 0xFF;
        } catch (IllegalStateException e) {
            alpha = code;
            green = JavaImageHelper.as8BitColorComponent(g2 << 8 | g) & 0xFF;
            if (code != 0)
                green = green * 255 / code;
        }

        int blue;
        try {
            blue = JavaImageHelper.getColorFrom64PArgb((a2 << 24 | a << 16 | b2 << 8 | b)) & 0xFF;
        } catch (IllegalStateException e) {
            alpha = code;
            blue = JavaImageHelper.as8BitColorComponent(b2 << 8 | b) & 0xFF;
            if (code != 0)
                blue = blue * 255 / code;
        }

        return alpha << 24 | red << 16 | green << 8 | blue;
    }
}
