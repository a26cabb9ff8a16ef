/*
 * Converts packed RGB pixels into four bytes each for a YCCK JPEG: inverted Y, Cb and Cr, plus K.
 * The constructor chains an ICC transform from the given RGB profile to the given CMYK profile. If
 * either stream is rejected as invalid, a built-in default profile takes its place. convert sends
 * each pixel through that chain and re-encodes the C, M and Y results as YCbCr.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.datawriters;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.IccProfileHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegDataWriter;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc.IccCmm;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc.IccInvalidProfileException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

/**
 * YCCK color space.
 */
public class YCCKWriter extends JpegDataWriter {
    private final IccCmm iccConv;

    /**
     * Initializes a new instance of the YCCKWriter class.
     *
     * @param dataLoader     Data loader.
     * @param rgbAdobeStream Rgb profile.
     * @param cmykIccStream  CMYK profile.
     */
    public YCCKWriter(IPartialRawDataLoader dataLoader, Stream rgbAdobeStream, Stream cmykIccStream) {
        this.dataLoader = dataLoader;
        targetPixelSettings = PixelDataFormat.getYcck();

        this.iccConv = new IccCmm();

        // The RGB profile goes in before the CMYK one, matching the three-in, four-out call to
        // apply below.
        try {
            this.iccConv.addXform(rgbAdobeStream);
        } catch (IccInvalidProfileException e1) {
            this.iccConv.addXform(IccProfileHelper.getDefaultRGBProfile().getStream());
        }

        try {
            this.iccConv.addXform(cmykIccStream);
        } catch (IccInvalidProfileException e2) {
            this.iccConv.addXform(IccProfileHelper.getDefaultCmykProfile().getStream());
        }
    }

    /**
     * Converts data to native color space.
     *
     * @param srcData Source.
     * @param dstData Destination.
     */
    @Override
    protected void convert(int[] srcData, byte[] dstData) {
        int idx = 0;
        for (int i = 0; i < srcData.length; i++) {
            int c = srcData[i];
            int r = (c >> 16) & 0xFF;
            int g = (c >> 8) & 0xFF;
            int b = c & 0xFF;
            double[] rgb = new double[3];
            // The CMM takes channels scaled to the range 0..1.
            rgb[0] = (r & 0xFF) / 255.0;
            rgb[1] = (g & 0xFF) / 255.0;
            rgb[2] = (b & 0xFF) / 255.0;
            double[] cmyk = new double[4];

            this.iccConv.apply(rgb, cmyk);

            double k = cmyk[3] * 255.0;
            // C, M and Y are scaled to 0..255, clamped, truncated and inverted into RGB-like
            // values, which the YCbCr formulas below then use.
            int kr = 255 - (int) msMath.min(255.0, msMath.max(0.0, cmyk[0] * 255.0));
            int kg = 255 - (int) msMath.min(255.0, msMath.max(0.0, cmyk[1] * 255.0));
            int kb = 255 - (int) msMath.min(255.0, msMath.max(0.0, cmyk[2] * 255.0));
            // Y, Cb and Cr are each clamped to 0..255 and stored inverted, and K is stored
            // inverted too. Example: all-zero CMYK gives kr = kg = kb = 255. Y is then 255 and is
            // stored as 0. Cb and Cr are 128 and are stored as 127. K is stored as 255.
            dstData[idx] = (byte) (255 - msMath.max(0.0, msMath.min(255, (kr * 0.299) + (kg * 0.587) + (kb * 0.114))));
            dstData[idx + 1] = (byte) (255 -
                    msMath.max(0.0, msMath.min(255,
                            128 - (0.16874 * kr) - (0.33126 * kg) + (0.5 * kb))));
            dstData[idx + 2] = (byte) (255 -
                    msMath.max(0.0, msMath.min(255,
                            128 + (0.5 * kr) - (0.41869 * kg) - (0.08131 * kb))));
            dstData[idx + 3] = (byte) msMath.max(msMath.min(255 - k, 255), 0);
            // Four output bytes per pixel, so dstData needs at least 4 * srcData.length entries.
            idx += 4;
        }
    }
}
