/*
 * Converts planar four-channel CMYK samples into packed three-byte pixels of an AWT image by
 * sending each pixel through an ICC colour transform. The constructor loads a source profile and
 * then a sink profile into one CachedColorTransform. convertRows then reads planes rows[0] to
 * rows[3] at each pixel, scales them to 0..1, runs transformDoubles and writes the three results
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
 * Transformer for an ICC color profiled CMYK
 */
public class IccCmykTransformer extends PixelConverter {
    /**
     * Holds the two profiles in the order they were added, source first and sink second;
     * convertRows relies on that order.
     */
    protected ColorTransform2 transform;

    /**
     * Constructor for IccCmyk2Rgb Transformer
     *
     * @param width         Destination image width
     * @param height        Destination image height
     * @param cmykSource    Source CMYK profile
     * @param rgbSink       Target RGB
     * @param outImage      Target Image
     */
    public IccCmykTransformer(final int width, final int height,
                              final Section2 cmykSource,
                              final Section2 rgbSink,
                              final BufferedImage outImage) {
        super(width, height, outImage);

        this.transform = new CachedColorTransform();
        try {
            // If the profile stream cannot be parsed, a built-in profile from IccProfiles is added
            // in its place, so the transform still receives a profile in this position.
            this.transform.addProfileFromStream(cmykSource.getBaseStream());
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
     * Conversion of planar CMYK to packed RGB through the ICC profile transform
     *
     * @param rows      CMYK planar input
     * @param rowStride Row stride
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
                for (p = 0; p < arity; p++) {
                    // Each unsigned sample byte is scaled to 0..1, so 0x80 becomes 128/255 ≈
                    // 0.502; the & 0xff stops bytes above 127 from turning negative.
                    inValues[p] = (rows[p][ix] & 0xff) / 255.0;
                }

                this.transform.transformDoubles(inValues, outValues);

                for (p = 0; p < outArity; p++) {
                    // The narrowing cast truncates rather than rounds, so an output of 0.5 gives
                    // 127.5 and then byte 127.
                    byte newValue = (byte) (outValues[p] * 255.0);
                    buf[outIndex++] = newValue;
                }
            }
            // Skips the padding at the end of each input row: width 100 with stride 104 skips 4
            // samples. The output index is never adjusted, so output rows are packed back to back.
            inIndex += rowStride - this.width;
        }
    }
}
