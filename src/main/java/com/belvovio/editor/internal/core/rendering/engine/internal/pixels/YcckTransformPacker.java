/*
 * Converts four-component YCCK planes into three-byte pixels. The first three components of each
 * pixel are turned from YCbCr into CMY, the fourth is kept as K, and the result goes through a
 * CachingTransform built from a CMYK profile and an RGB profile. Profile setup and fallbacks are
 * the same as in CmykTransformPacker.
 */
package com.belvovio.editor.internal.core.rendering.engine.internal.pixels;

import com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2;
import com.belvovio.editor.internal.c.a.e.internal.curves.CachingTransform;
import com.belvovio.editor.internal.c.a.e.internal.curves.IccTypeMismatchException;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.imaging.OffsetStream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckTransformPacker extends PixelConverter {

    protected ColorTransform2 transform = new CachingTransform();

    public YcckTransformPacker(int width, int height, OffsetStream cmyk, OffsetStream rgb, BufferedImage image) {
        super(width, height, image);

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

        int sourceIndex = 0;
        int targetIndex = 0;

        final int componentsIn = 4;
        final int componentsOut = 3;
        double[] originalValues = new double[componentsIn];
        double[] transformedValues = new double[componentsOut];

        byte[] targetData = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();

        for (int i = 0; i < height; i++, sourceIndex += step - width) {
            for (int j = 0; j < width; j++, sourceIndex++) {

                // Each component is inverted first, so c, m and y here hold the luma and the two
                // chroma values, not what their names say.
                int c = 255 - (rows[0][sourceIndex] & 0xff);
                int m = 255 - (rows[1][sourceIndex] & 0xff);
                int y = 255 - (rows[2][sourceIndex] & 0xff);
                int k = 255 - (rows[3][sourceIndex] & 0xff);

                // Inverted values conversion to range 0.0 to 1.0
                double rY = 255.0 - (c + 1.402 * y - 179.456);
                // The constants fold in the 128 centre of the chroma values: (0.34414 + 0.71414) ×
                // 128 = 135.45984 for green and 1.402 × 128 = 179.456 for red. With both chroma
                // values at 128, rY and gY come out as 255 - c. Nothing clamps these values, so
                // strong chroma can push them outside 0 to 255 before the division.
                double gY = 255.0 - (c - 0.34414 * m - 0.71414 * y + 135.45984);
                double bY = 255.0 - (c + 1.7718 * m - 226.816);
                double kY = k;

                originalValues[0] = (rY/255.0);
                originalValues[1] = (gY/255.0);
                originalValues[2] = (bY/255.0);
                originalValues[3] = (kY/255.0);

                transform.transform(originalValues, transformedValues);

                for (int t = 0; t < componentsOut; t++) {
                    // As in the CMYK converter, the cast truncates, and both value arrays are
                    // reused for every pixel.
                    targetData[targetIndex++] = (byte)(transformedValues[t] * 255.0);
                }
            }
        }
    }
}
