/*
 * Converts packed ARGB pixels into four bytes per pixel for a YCCK image source, always through an
 * ICC transform. Its input and proof profiles fall back to the bundled sRGB and CMYK profiles on
 * ConfigException. Each pixel's RGB becomes CMYK; C, M and Y are then inverted and passed through
 * the YCbCr formulas, and all four results are inverted again before they are stored.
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

public class IccCmykConverter extends ImageCodec2 {
    //region Fields
    private final ColorTransform2 colorTransform;
    //endregion

    //region Constuctor
    public IccCmykConverter(RawRowSink decoder, SeekableStream input, SeekableStream proofProfile)
    {
        this.decoder = decoder;
        this.imageSource = PixelFormat2.getYcck();

        this.colorTransform = new ColorTransform2();
        try
        {
            this.colorTransform.addStream(input);
        }
        catch (ConfigException ex)
        {
            this.colorTransform.addStream(IccProfiles.loadSrgbProfile().getNode());
        }
        try
        {
            this.colorTransform.addStream(proofProfile);
        }
        catch (ConfigException ex)
        {
            this.colorTransform.addStream(IccProfiles.loadCmykProfile().getNode());
        }
    }
    //endregion

    //region Protected Methods
    @Override
    protected byte[] convertPixels(int[] argb) {
        // RGB to YCCK conversion
        final byte[] data = new byte[argb.length * 4];
        int idx = 0;

        double[] rgb = new double[3], cmyk = new double[4];
        for (int i = 0; i < argb.length; i++) {
            int value = argb[i];
            rgb[0] = ((byte) ((value >> 16) & 0xFF) & 0xFF) / 255.0;
            rgb[1] = ((byte) ((value >> 8) & 0xFF) & 0xFF) / 255.0;
            rgb[2] = ((byte) ((value) & 0xFF) & 0xFF) / 255.0;

            colorTransform.transformDouble(rgb, cmyk);

            // Each channel is multiplied by 255 so that the clamps below work in byte range.
            double K = cmyk[3] * 255.0;
            double C = cmyk[0] * 255.0;
            double M = cmyk[1] * 255.0;
            double Y = cmyk[2] * 255.0;

            C = 255.0 - clamp(C, 0.0, 255.0);
            M = 255.0 - clamp(M, 0.0, 255.0);
            Y = 255.0 - clamp(Y, 0.0, 255.0);

            // The inverted C, M and Y take the place of R, G and B in the YCbCr formulas, and the
            // 128 offsets center both chroma values.
            double r = 0.299*C + 0.587*M + 0.114*Y;
            double g = 128 - 0.16874*C - 0.33126*M + 0.5*Y;
            double b = 128 + 0.5*C - 0.41869*M - 0.08131*Y;

            // Example: zero ink (0, 0, 0, 0) inverts to 255, 255, 255, giving 255, 128, 128. These
            // are stored as 0, 127, 127, and K is stored as 255.
            r = 255.0 - clamp(r, 0.0, 255.0);
            g = 255.0 - clamp(g, 0.0, 255.0);
            b = 255.0 - clamp(b, 0.0, 255.0);
            K = 255.0 - clamp(K, 0.0, 255.0);

            data[idx + 0] = TypeHelper.<Byte>toByte(r, 14);
            data[idx + 1] = TypeHelper.<Byte>toByte(g, 14);
            data[idx + 2] = TypeHelper.<Byte>toByte(b, 14);
            data[idx + 3] = TypeHelper.<Byte>toByte(K, 14);

            // idx moves on by four only after all four slots are written, which keeps the output
            // in step with argb.
            idx += 4;
        }

        return data;
    }

    private static double clamp(double value, double min, double max) {
        return (value < min) ? min : (value > max) ? max : value;
    }
    //endregion
}
