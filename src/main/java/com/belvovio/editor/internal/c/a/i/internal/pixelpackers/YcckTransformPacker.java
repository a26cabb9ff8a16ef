/*
 * Converts four-plane YCCK samples into three-byte pixels. Each sample is inverted, Y, Cb and Cr
 * become three colour values, and those plus K are scaled to 0..1 and passed through an ICC
 * transform. The constructor loads the input profile and then the output profile, each with a
 * built-in fallback.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelpackers;

import com.belvovio.editor.internal.c.a.i.internal.icc2.CachingTransform;
import com.belvovio.editor.internal.c.a.i.internal.icc2.ColorTransform2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorProfiles;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckTransformPacker extends PackerBase {
    protected ColorTransform2 transform;

    public YcckTransformPacker(int width, int height, OffsetStream inputProfile, OffsetStream outputProfile, BufferedImage target) {
        super(width, height, target);


        // Same loading and fallback as CmykTransformPacker; only ColorTransformException is
        // caught.
        transform = new CachingTransform();
        try {
            transform.load(inputProfile.getBaseStream());
        } catch (ColorTransformException e) {
            transform.load(ColorProfiles.loadRswopProfile().getStream());
        }
        try {
            transform.load(outputProfile.getBaseStream());
        } catch (ColorTransformException e) {
            transform.load(ColorProfiles.loadSystemProfile().getStream());
        }
    }

    // Inverted YCCK samples are turned into CMYK, then run through the colour transform.
    @Override
    protected void packRows(byte[][] pixels, int lineStride) {

        int inputChannels = 4;
        int outputChannels = 3;
        int i = 0;
        int j = 0;

        double[] ssrgb = new double[inputChannels];
        double[] rgb = new double[outputChannels];
        byte[] scan = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Evaluates as (255 - sample) & 0xFF, giving 255 minus the unsigned byte: 0xFF
                // gives 0 and 0x00 gives 255.
                int Y = 255 - (int) pixels[0][i] & 0xFF;
                int Cb = 255 - (int) pixels[1][i] & 0xFF;
                int Cr = 255 - (int) pixels[2][i] & 0xFF;
                int K = 255 - (int) pixels[3][i] & 0xFF;

                // The constant terms equal the coefficients times 128 (1.402 × 128 = 179.456),
                // which centres Cb and Cr on 128; each result is then subtracted from 255 again.
                double r = 255 - (Y + 1.402 * Cr - 179.456);
                double g = 255 - (Y - 0.34414 * Cb - 0.71414 * Cr + 135.45984);
                double b = 255 - (Y + 1.7718 * Cb - 226.816);

                double k = K;

                // No clamping is applied, so with Y and Cr both 0, r is 434.456 and the fraction
                // passed on is about 1.70.
                ssrgb[0] = r / 255;
                ssrgb[1] = g / 255;
                ssrgb[2] = b / 255;
                ssrgb[3] = k / 255;

                transform.transform(ssrgb, rgb);

                for (int c = 0; c < outputChannels; c++) {
                    // The cast truncates, as in CmykTransformPacker.
                    scan[j++] = (byte) (255 * rgb[c]);
                }
                i++;
            }
            i += lineStride - width;
        }
    }
}
