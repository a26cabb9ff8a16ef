/*
 * Converts planar YCCK samples into packed three-byte pixels of an AWT image. For each pixel, Y,
 * Cb and Cr are turned into CMY values with floating-point YCbCr-to-RGB arithmetic. Those values
 * and K are scaled to 0..1 and passed through an ICC transform, which the constructor builds from
 * the embedded profile followed by the sink profile. The three resulting channels are written
 * straight into the image's byte buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert;

import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IccProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.CachedColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransform2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Transform YCCK (JPEG) image data to CMYK with an ICC profile based correction
 */
public class YcckToCmykIcc extends PixelConverter {
    /**
     * The two profiles sit in the order they were added, embedded profile first and sink second;
     * transformDoubles maps four inputs to three outputs.
     */
    protected ColorTransform2 transform;

    /**
     * YCCK to CMYK converter
     *
     * @param width          Image data width
     * @param height         Image data height
     * @param jpegIccProfile Profile stream to check
     * @param rgbSink        Target for converter
     * @param image          Target bitmap
     */
    public YcckToCmykIcc(final int width, final int height,
                         final Section2 jpegIccProfile,
                         final Section2 rgbSink,
                         final BufferedImage image) {
        super(width, height, image);

        this.transform = new CachedColorTransform();
        try {
            // When the embedded profile cannot be parsed, a built-in profile from IccProfiles is
            // added instead, so this position in the transform is still filled.
            this.transform.addProfileFromStream(jpegIccProfile.getBaseStream());
        } catch (ColorTransformException e) {
            this.transform.addProfile(IccProfiles.getDefaultSrgb().getProfile());
        }

        try {
            this.transform.addProfileFromStream(rgbSink.getBaseStream());
        } catch (ColorTransformException e) {
            this.transform.addProfile(IccProfiles.getDefaultCmyk().getProfile());
        }
    }

    /**
     * Convert YCCK to CMYK and pass it through the ICC profile transform
     *
     * @param rows      YCCK components
     * @param rowStride Image width
     */
    @Override
    protected void convertRows(final byte[][] rows, final int rowStride) {
        int outIndex = 0;
        int inIndex = 0;

        final int arity = 4;
        final int outArity = 3;
        final double[] inValues = new double[arity];
        final double[] outValues = new double[outArity];
        int p;
        final byte[] buf = ((DataBufferByte) this.image.getRaster().getDataBuffer()).getData();

        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                final int ix = inIndex++;
                // All four components are inverted before use, and K is passed on only in this
                // inverted form.
                int y1 = 255 - (rows[0][ix] & 0xff);
                int cb = 255 - (rows[1][ix] & 0xff);
                int cr = 255 - (rows[2][ix] & 0xff);
                int k = 255 - (rows[3][ix] & 0xff);

                // Each constant term is the chroma coefficient times 128, for example 1.402 × 128
                // = 179.456, which recentres chroma on zero; subtracting the RGB result from 255
                // gives CMY. With all four input bytes at 127, each inverts to 128, giving r =
                // 127, g = 127, b ≈ 127.03 and k = 128, so inValues ≈ 0.498, 0.498, 0.498, 0.502.
                double r = 255 - (y1 + 1.402 * cr - 179.456);
                double g = 255 - (y1 - 0.34414 * cb - 0.71414 * cr + 135.45984);
                double b = 255 - (y1 + 1.7718 * cb - 226.816);

                inValues[0] = r / 255.0;
                inValues[1] = g / 255.0;
                inValues[2] = b / 255.0;
                inValues[3] = k / 255.0;

                this.transform.transformDoubles(inValues, outValues);

                for (p = 0; p < outArity; p++) {
                    // The cast truncates, so a result of 0.999 becomes 254 rather than 255.
                    final byte newValue = (byte) (outValues[p] * 255.0);
                    buf[outIndex++] = newValue;
                }
            }
            // Advances past the input row's padding; rowStride must be at least width, or samples
            // are reread.
            inIndex += rowStride - this.width;
        }
    }
}
