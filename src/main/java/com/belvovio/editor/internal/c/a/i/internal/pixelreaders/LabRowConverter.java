/*
 * Converts rows of packed L*a*b* pixels, one byte each for L*, a* and b* at the start of every
 * pixel, into opaque ARGB ints by way of CIE XYZ and sRGB. emitPixels walks the source in whole
 * bytes per pixel. labToRgb is shared with DeltaLabRowConverter, which feeds it accumulated values
 * instead of raw ones.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Converts streaming L*a*b* data into RGB.
 */
public class LabRowConverter extends BitmapRowConverter {
    /**
     * This is the source step between pixels; 24 bits gives 3, and the division drops any
     * remainder below a full byte.
     */
    protected final int bytesPerPixel;
    private double[] xyz;

    public LabRowConverter(int bitsPerPixel, int width, int height, Rectangle clipRectangle) {
        super(bitsPerPixel, width, height, clipRectangle.Clone());
        bytesPerPixel = bitsPerPixel / 8;
    }

    @Override
    protected void emitPixels(Object tag, int[] offset, ByteSource buffer, int endOffset, int startOffset, int length) {
        int[] colors = TypeHelper.cast(tag, int[].class);

        for (int i = 0, srcOffset = endOffset; i < length; i++) {
            // Scale L* from 0..255 to 0..100.
            buffer.setByte(srcOffset,
                    (byte) (TypeHelper.toByte(0.5 + 100.0 * (0xFF & buffer.getByte(srcOffset)) / 0xFF)));
            // Reading a* and b* as bytes keeps their sign, so values above 127 become negative
            // before widening to double.
            int rgb = labToRgb(buffer.getByte(srcOffset), (byte) buffer.getByte(srcOffset + 1),
                    (byte) buffer.getByte(srcOffset + 2));
            colors[offset[0]++] = rgb;
            srcOffset += bytesPerPixel;
        }
    }

    /**
     * labToXyz fills xyz and the next line reads it, so these two calls must keep that order.
     */
    protected int labToRgb(double lightness, double a, double b) {
        // Fill array named xyz
        labToXyz(lightness, a, b);
        return xyzToRgb(this.xyz[0], this.xyz[1], this.xyz[2]);
    }

    private void labToXyz(double c, double t, double v) {
        final double d65WhitePointX = 95.047;
        final double d65WhitePointZ = 108.883;

        double fy = (c + 16.0) / 116.0;
        double fx = fy + (t / 500.0);
        double fz = fy - (v / 200.0);

        double yr;
        double xr;
        double zr;

        // For L* 50, fy = 66/116, about 0.569, and its cube of about 0.184 passes the 0.008856
        // test, giving Y of about 18.4.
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

        double rl = ((3.2406) * xr) + (-1.5372) * yr + (-0.4986) * zr;
        double gl = ((-0.9689) * xr) + (1.8758) * yr + (0.0415) * zr;
        double bl = ((0.0557) * xr) + (-0.2040) * yr + (1.0570) * zr;
        double r;
        double g;
        double b;

        // Continuing the L* 50 grey, each linear channel is about 0.184, which gives about 0.466
        // after the curve and about 118.8 after scaling by 255.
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

        // Each channel is clamped to 0..255 so an out-of-gamut value cannot spill into
        // neighbouring bits of the packed int.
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

        return 0xFF << 24 | TypeHelper.toInt(ri) << 16 | TypeHelper.toInt(gi) << 8
                | TypeHelper.toInt(bi);
    }
}
