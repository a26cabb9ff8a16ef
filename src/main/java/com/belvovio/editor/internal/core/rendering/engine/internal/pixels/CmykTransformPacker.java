/*
 * Converts four-component CMYK planes into three-byte pixels by passing each pixel through a
 * CachingTransform built from a CMYK profile and an RGB profile. The constructor adds the profiles
 * once. convertRows then normalises, transforms and writes every pixel into the image's byte
 * buffer.
 */
package com.belvovio.editor.internal.core.rendering.engine.internal.pixels;

import com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2;
import com.belvovio.editor.internal.c.a.e.internal.curves.CachingTransform;
import com.belvovio.editor.internal.c.a.e.internal.curves.IccTypeMismatchException;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.imaging.OffsetStream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class CmykTransformPacker extends PixelConverter {

    protected ColorTransform2 transform = new CachingTransform();

    public CmykTransformPacker(int width, int height, OffsetStream cmyk, OffsetStream rgb, BufferedImage image) {
        super(width, height, image);

        // The CMYK profile goes in before the RGB one, matching the four inputs and three outputs
        // used in convertRows. A CMYK stream of the wrong type is replaced by the loader's Rswop
        // profile, and a wrong RGB stream by its sRGB profile, instead of failing.
        try {
            transform.addProfile(cmyk.getBaseStream());
        } catch (IccTypeMismatchException e) {
            transform.addProfile(IccProfileLoader.loadRswopProfile().getStream());
        }

        try {
            transform.addProfile(rgb.getBaseStream());
        } catch (IccTypeMismatchException e) {
            transform.addProfile(IccProfileLoader.loadSrgbProfile().getStream());
        }
    }

    @Override
    protected void convertRows(byte[][] rows, int step) {

        int sourceIndex, targetIndex;
        sourceIndex = targetIndex = 0;

        final int componentsIn = 4;
        final int componentsOut = 3;

        double[] originalValues = new double[componentsIn];
        double[] transformedValues = new double[componentsOut];

        byte[] targetData = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();

        for (int i = 0; i < this.height; i++, sourceIndex += step - this.width) {
            for (int j = 0; j < this.width; j++, sourceIndex++) {

                for (int k = 0; k < componentsIn; k++) {
                    originalValues[k] = (double)(rows[k][sourceIndex] & 0xff)/255.0;
                }

                transform.transform(originalValues, transformedValues);

                for (int k = 0; k < componentsOut; k++) {
                    // The cast truncates rather than rounds: 0.999 × 255 = 254.745 becomes 254.
                    targetData[targetIndex++] = (byte)(transformedValues[k] * 255.0);
                }
            }
        }
    }
}
