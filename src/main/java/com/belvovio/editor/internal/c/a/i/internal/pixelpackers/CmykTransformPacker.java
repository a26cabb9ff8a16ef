/*
 * Converts four-plane samples into three-byte pixels through an ICC colour transform. The
 * constructor loads the input profile and then the output profile, and each falls back to a
 * built-in profile if loading fails. packRows then scales every pixel to fractions, passes it
 * through the transform and scales the result back to bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelpackers;

import com.belvovio.editor.internal.c.a.i.internal.icc2.CachingTransform;
import com.belvovio.editor.internal.c.a.i.internal.icc2.ColorTransform2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorProfiles;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class CmykTransformPacker extends PackerBase {
    /**
     * Loaded once in the constructor and reused for every pixel.
     */
    protected ColorTransform2 transform;

    public CmykTransformPacker(int width, int height, OffsetStream inputProfile, OffsetStream outputProfile, BufferedImage target) {
        super(width, height, target);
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

    @Override
    protected void packRows(byte[][] pixels, int lineStride) {

        int inputChannels = 4;
        int outputChannels = 3;
        int i = 0;
        int j = 0;

        // Reused for every pixel, with each pass overwriting all entries.
        double[] srgb = new double[inputChannels];
        double[] rgb = new double[outputChannels];
        byte[] scan = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int c = 0; c < inputChannels; c++) {
                    // Scales each unsigned sample to 0..1; 255 gives 1.0 and 128 gives about
                    // 0.502.
                    srgb[c] = ((int) pixels[c][i] & 0xFF) / 255.0;
                }
                transform.transform(srgb, rgb);
                for (int c = 0; c < outputChannels; c++) {
                    // The cast truncates: a fraction of 0.5 gives 127.5, which is stored as 127.
                    scan[j++] = (byte) (255 * rgb[c]);
                }
                i++;
            }
            i += lineStride - width;
        }
    }
}
