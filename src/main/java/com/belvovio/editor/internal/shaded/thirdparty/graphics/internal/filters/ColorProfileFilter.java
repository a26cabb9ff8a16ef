package com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.filters;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.e.internal.curves.CachingTransform;
import com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2;
import com.belvovio.editor.internal.c.a.e.internal.curves.IccTypeMismatchException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.jpeg.JpegFilter;

/**
 * JpegFilter for sampling 3, the YCCK frame: RGB goes through the ICC transform from the source
 * (RGB) profile to the target (CMYK) profile; the inverted C, M and Y are taken as R, G and B,
 * run through YCbCr and inverted again, and K is stored inverted.
 */
public class ColorProfileFilter extends JpegFilter {
    private final ColorTransform2 transform = new CachingTransform();

    public ColorProfileFilter(RowWriter sink, Stream sourceProfile, Stream targetProfile) {
        this.sink = sink;
        this.scratch = PixelFormat2.ycck();
        // A profile of the wrong kind falls back to the built-in sRGB / RSWOP profile.
        try {
            this.transform.addProfile(sourceProfile);
        } catch (IccTypeMismatchException e) {
            this.transform.addProfile(IccProfileLoader.loadSrgbProfile().getStream());
        }

        try {
            this.transform.addProfile(targetProfile);
        } catch (IccTypeMismatchException e) {
            this.transform.addProfile(IccProfileLoader.loadRswopProfile().getStream());
        }
    }

    @Override
    protected void convertInts(int[] src, byte[] dst) {
        int jdst = 0;
        double[] rgb = new double[3];
        double[] cmyk = new double[4];
        for (int isrc = 0; isrc < src.length; isrc++) {
            int argb = src[isrc];
            rgb[0] = (argb >> 16 & 0xFF) / 255.0D;
            rgb[1] = (argb >> 8 & 0xFF) / 255.0D;
            rgb[2] = (argb & 0xFF) / 255.0D;
            this.transform.transform(rgb, cmyk);
            double r = 255 - (int) clamp(cmyk[0] * 255.0D);
            double g = 255 - (int) clamp(cmyk[1] * 255.0D);
            double b = 255 - (int) clamp(cmyk[2] * 255.0D);
            dst[jdst++] = (byte) (int) (255.0D - clamp(0.299D * r + 0.587D * g + 0.114D * b));
            dst[jdst++] = (byte) (int) (255.0D - clamp(128.0D - 0.16874D * r - 0.33126D * g + 0.5D * b));
            dst[jdst++] = (byte) (int) (255.0D - clamp(128.0D + 0.5D * r - 0.41869D * g - 0.08131D * b));
            dst[jdst++] = (byte) (int) clamp(255.0D - cmyk[3] * 255.0D);
        }
    }

    private static double clamp(double value) {
        return Math.max(0.0D, Math.min(255.0D, value));
    }
}
