/*
 * Reads eight-byte pixels made of four 16-bit low-byte-first components in b, g, r, a order, and
 * builds one packed ARGB int for the palette-writer base. Each colour component is first reduced
 * through ImageConverter.downscale32 together with alpha. If that throws IllegalStateException,
 * the component is instead reduced with downscale16 and scaled by 255 divided by the alpha index
 * from toPaletteIndex, and alpha takes that index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;

public class Rgba64Unpacker extends AbstractPaletteWriter {
    public Rgba64Unpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap, decode);
    }

    @Override
    protected int readPixel(PackedRaster input) {
        int b1 = input.readByte() & 0xff;
        int b2 = input.readByte() & 0xff;

        int g1 = input.readByte() & 0xff;
        int g2 = input.readByte() & 0xff;

        int r1 = input.readByte() & 0xff;
        int r2 = input.readByte() & 0xff;

        int a1 = input.readByte() & 0xff;
        int a2 = input.readByte() & 0xff;

        // Computed up front so that every fallback branch below uses the same alpha.
        int alfa = toPaletteIndex(a1, a2);

        int r;
        int g;
        int b;
        int a;

        try {
            // Red and alpha both come from this one result: red from the lowest byte, alpha from
            // the next.
            int rgba = ImageConverter.downscale32(a2 << 24 | a1 << 16 | r2 << 8 | r1);
            r = rgba & 0xff;
            a = (rgba >> 8) & 0xff;
        } catch (IllegalStateException e) {
            a = alfa;
            r = ImageConverter.downscale16(r2 << 8 | r1) & 0xff;
            // Scales red by 255 / a; for example, r 64 with a 128 gives 127. A zero alpha leaves
            // the value unscaled, so there is no division by zero.
            r = a == 0 ? r : r * 255 / a;
        }

        try {
            g = ImageConverter.downscale32(a2 << 24 | a1 << 16 | g2 << 8 | g1) & 0xff;
        } catch (IllegalStateException e) {
            a = alfa;
            g = ImageConverter.downscale16(g2 << 8 | g1) & 0xff;
            g = a == 0 ? g : g * 255 / a;
        }

        try {
            b = ImageConverter.downscale32(a2 << 24 | a1 << 16 | b2 << 8 | b1) & 0xff;
        } catch (IllegalStateException e) {
            a = alfa;
            b = ImageConverter.downscale16(b2 << 8 | b1) & 0xff;
            b = a == 0 ? b : b * 255 / a;
        }

        // Alpha goes in the top byte, then red, green and blue.
        return a << 24 | r << 16 | g << 8 | b;
    }
}
