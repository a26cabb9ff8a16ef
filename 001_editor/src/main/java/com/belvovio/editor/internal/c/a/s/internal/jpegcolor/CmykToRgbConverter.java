/*
 * Converts packed ARGB pixels into four inverted CMYK bytes per pixel for a 32-bit CMYK image
 * source, ignoring alpha. When both profile streams are given, an ICC color transform performs the
 * RGB to CMYK step. Otherwise a formula takes K from the brightest channel and C, M and Y from
 * what remains. In both cases each channel is written as 255 times one minus its value, clamped to
 * 0 to 255.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpegcolor;

import com.belvovio.editor.internal.c.a.s.internal.codec.ImageCodec2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorTransform2;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.globalization.MathHelper;

public class CmykToRgbConverter extends ImageCodec2 {
    //region Fields
    private ColorTransform2 colorTransform;
    //endregion

    //region Constuctor
    public CmykToRgbConverter(RawRowSink decoder, SeekableStream input, SeekableStream proofProfile)
    {
        this.decoder = decoder;
        this.imageSource = PixelFormat2.getCmyk32Bpp();

        // The transform is built only when both streams are present; if either is missing,
        // convertPixels uses the formula path.
        if (input != null && proofProfile != null)
        {
            colorTransform = new ColorTransform2();
            try
            {
                // Profiles are added input first, then proof. A stream that throws ConfigException
                // is replaced by the bundled sRGB or CMYK profile respectively.
                colorTransform.addStream(input);
            }
            catch (ConfigException ex)
            {
                colorTransform.addStream(IccProfiles.loadSrgbProfile().getNode());
            }
            try
            {
                colorTransform.addStream(proofProfile);
            }
            catch (ConfigException ex)
            {
                colorTransform.addStream(IccProfiles.loadCmykProfile().getNode());
            }
        }
    }
    //endregion

    //region Protected Methods
    @Override
    protected byte[] convertPixels(int[] argb) {
        return colorTransform != null ? convertWithTransform(argb, colorTransform)
                : convertWithoutTransform(argb);
    }

    private byte[] convertWithTransform(
            int[] argb, final ColorTransform2 colorTransform)
    {
        // Four bytes are written per input pixel, so a row of n pixels yields 4n bytes.
        final byte[] data = new byte[argb.length * 4];
        int idx = 0;

        double[] rgb = new double[3], cmyk = new double[4];
        for (int i = 0; i < argb.length; i++) {
            int value = argb[i];
            // The byte cast and mask give the unsigned channel value 0 to 255, which is then
            // scaled to 0.0 to 1.0.
            rgb[0] = ((byte) ((value >> 16) & 0xFF) & 0xFF) / 255.0;
            rgb[1] = ((byte) ((value >> 8) & 0xFF) & 0xFF) / 255.0;
            rgb[2] = ((byte) ((value) & 0xFF) & 0xFF) / 255.0;

            colorTransform.transformDouble(rgb, cmyk);

            double C = cmyk[0];
            double M = cmyk[1];
            double Y = cmyk[2];
            double K = cmyk[3];

            // Because of the inversion, a channel value of 1.0 is written as byte 0 and a value of
            // 0.0 as byte 255.
            data[idx++] = TypeHelper.<Byte>toByte(clamp(255.0 * (1 - C), 0.0, 255.0), 14);
            data[idx++] = TypeHelper.<Byte>toByte(clamp(255.0 * (1 - M), 0.0, 255.0), 14);
            data[idx++] = TypeHelper.<Byte>toByte(clamp(255.0 * (1 - Y), 0.0, 255.0), 14);
            data[idx++] = TypeHelper.<Byte>toByte(clamp(255.0 * (1 - K), 0.0, 255.0), 14);
        }

        return data;
    }

    private byte[] convertWithoutTransform(int[] argb)
    {
        final byte[] data = new byte[argb.length * 4];
        int idx = 0;

        for (int i = 0; i < argb.length; i++) {
            int value = argb[i];
            double r = ((byte) ((value >> 16) & 0xFF) & 0xFF) / 255.0;
            double g = ((byte) ((value >> 8) & 0xFF) & 0xFF) / 255.0;
            double b = ((byte) ((value) & 0xFF) & 0xFF) / 255.0;

            double K = 1 - MathHelper.max(b, MathHelper.max(r, g));

            double C, M, Y;
            // When K is within 0.001 of 1, the division by 1 - K would be near zero, so C, M and Y
            // are forced to 0. Pure black is then written as 255, 255, 255, 0.
            if (MathHelper.abs(K - 1.0) < 0.001)
            {
                C = 0.0;
                M = 0.0;
                Y = 0.0;
            }
            else
            {
                // Example: pure red (1, 0, 0) gives K = 0, C = 0, M = 1 and Y = 1, written as 255,
                // 0, 0, 255.
                C = (1 - r - K) / (1 - K);
                M = (1 - g - K) / (1 - K);
                Y = (1 - b - K) / (1 - K);
            }

            data[idx++] = TypeHelper.<Byte>toByte(clamp(255.0 * (1 - C), 0.0, 255.0), 14);
            data[idx++] = TypeHelper.<Byte>toByte(clamp(255.0 * (1 - M), 0.0, 255.0), 14);
            data[idx++] = TypeHelper.<Byte>toByte(clamp(255.0 * (1 - Y), 0.0, 255.0), 14);
            data[idx++] = TypeHelper.<Byte>toByte(clamp(255.0 * (1 - K), 0.0, 255.0), 14);
        }

        return data;
    }

    /**
     * Limits the value to min first, then to max. NaN passes through unchanged, since both
     * comparisons are false for it.
     */
    private static double clamp(double value, double min, double max) {
        return (value < min) ? min : (value > max) ? max : value;
    }
    //endregion
}
