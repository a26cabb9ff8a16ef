/*
 * Converts pixels whose L*a*b* bytes come from a BlockDecoder rather than straight from the row
 * buffer. emitPixels asks the decoder for one triple per pixel, rescales L*, and converts through
 * CIE XYZ to sRGB packed as opaque ARGB. onRowStart resets the decoder at each row start, and
 * copyPixels makes it seek past skipped pixels, so the decoder stays in step with the base class
 * cursor.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.ht.BlockDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Converts L*a*b* data read through a block decoder into RGB.
 */
public class LabColorMapConverter extends BitmapRowConverter {
    private final BlockDecoder converter;
    /**
     * Written by each labToXyz call and read right afterwards by labToRgb, so those two calls must
     * stay in that order.
     */
    private double[] xyz;

    public LabColorMapConverter(int bitsPerPixel, int width, int height, Rectangle clipRectangle,
                                BlockDecoder converter) {
        super(bitsPerPixel, width, height, clipRectangle.Clone());
        this.converter = converter;
    }

    @Override
    protected void emitPixels(Object tag, int[] offset, ByteSource buffer, int endOffset, int startOffset, int length) {
        int[] colors = TypeHelper.cast(tag, int[].class);

        for (int srcOffset = 0; srcOffset < length; srcOffset++) {
            // The decoder reads one L*a*b* triple and moves the index on through this one-element
            // array, so each pass reads the next pixel.
            int[] position = {endOffset};
            byte[] lab = converter.decode(buffer, position);
            endOffset = position[0];
            // L* arrives as 0..255 and is rescaled to 0..100, which fits in a signed byte; a* and
            // b* stay signed, so 0x80 means -128.
            lab[0] = (byte) ((TypeHelper.toByte(0.5 + 100.0 * (0xff & lab[0]) / 0xff)) & 0xff);
            int rgba = labToRgb(lab[0], lab[1], lab[2]);
            colors[offset[0]++] = rgba;
        }
    }

    @Override
    protected void onRowStart() {
        converter.reset();
    }

    @Override
    protected void copyPixels(ByteSource buffer, int endOffset, int startOffset, int length) {
        converter.seek(buffer, endOffset, startOffset, length);
    }

    private int labToRgb(double c, double t, double v) {
        labToXyz(c, t, v);
        return xyzToRgb(this.xyz[0], this.xyz[1], this.xyz[2]);
    }

    private void labToXyz(double c, double t, double v) {
        final double d65WhitePointX = 95.047;
        final double d65WhitePointZ = 108.883;

        // This is the CIE inverse with the D65 white point; cubes at or below 0.008856 use the
        // linear segment of slope 7.787, so L* 0 gives fy = 16/116 and Y = 0.
        double fy = (c + 16.0) / 116.0;
        double fx = fy + (t / 500.0);
        double fz = fy - (v / 200.0);

        double yr;
        double xr;
        double zr;

        if (MathUtils.pow(fy, 3.0) > 0.008856) {
            yr = MathUtils.pow(fy, 3.0);
        } else {
            yr = (fy - 16.0 / 116.0) / 7.787;
        }

        if (MathUtils.pow(fx, 3.0) > 0.008856) {
            xr = MathUtils.pow(fx, 3.0);
        } else {
            xr = (fx - 16.0 / 116.0) / 7.787;
        }

        if (MathUtils.pow(fz, 3.0) > 0.008856) {
            zr = MathUtils.pow(fz, 3.0);
        } else {
            zr = (fz - 16.0 / 116.0) / 7.787;
        }

        this.xyz = new double[]{d65WhitePointX * xr, 100.0 * yr, d65WhitePointZ * zr};
    }

    private int xyzToRgb(double x, double y, double z) {
        // Constants below assume D65 as the white reference
        double xr = x / 100.0;
        double yr = y / 100.0;
        double zr = z / 100.0;

        // For L* 100 with a* and b* at 0, XYZ equals the white point and each linear channel comes
        // out at about 1.0, so the pixel is about 255 in every channel.
        double rl = ((3.2406) * xr) + (-1.5372) * yr + (-0.4986) * zr;
        double gl = ((-0.9689) * xr) + (1.8758) * yr + (0.0415) * zr;
        double bl = ((0.0557) * xr) + (-0.2040) * yr + (1.0570) * zr;
        double r;
        double g;
        double b;

        // This is the sRGB transfer curve: linear below 0.0031308 and a power of 1/2.4 above it.
        if (rl > 0.0031308) {
            r = (1.055 * MathUtils.pow(rl, 1.0 / 2.4)) - 0.055;
        } else {
            r = 12.92 * rl;
        }

        if (gl > 0.0031308) {
            g = (1.055 * MathUtils.pow(gl, 1.0 / 2.4)) - 0.055;
        } else {
            g = 12.92 * gl;
        }

        if (bl > 0.0031308) {
            b = (1.055 * MathUtils.pow(bl, 1.0 / 2.4)) - 0.055;
        } else {
            b = 12.92 * bl;
        }

        double ri = 255 * r;
        double gi = 255 * g;
        double bi = 255 * b;

        if (ri >= 255) {
            ri = 255.0;
        }

        if (gi >= 255) {
            gi = 255.0;
        }

        if (bi >= 255) {
            bi = 255.0;
        }

        if (ri < 0) {
            ri = 0.0;
        }

        if (gi < 0) {
            gi = 0.0;
        }

        if (bi < 0) {
            bi = 0.0;
        }

        // Alpha is always 0xFF; red, green and blue sit in bits 16-23, 8-15 and 0-7, with each
        // channel already clamped to 0..255.
        return 0xFF << 24 | TypeHelper.toInt(ri) << 16 | TypeHelper.toInt(gi) << 8
                | TypeHelper.toInt(bi);
    }
}
