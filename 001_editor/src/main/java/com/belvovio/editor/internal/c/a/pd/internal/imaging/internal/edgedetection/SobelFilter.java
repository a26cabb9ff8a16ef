/*
 * Computes a Sobel edge-strength image for a rectangular area, then stretches it so the strongest
 * response becomes 255. All pixels are read into an array before any output is built, so the same
 * image can be passed as both input and output, as EdgeOperations does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.edgedetection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RasterImage;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Sobel filter class.
 */
public final class SobelFilter {
    private SobelFilter() {
    }

    /**
     * Apply sobel filter.
     *
     * @param image     Image to process.
     * @param area The area.
     * @param output    The output image.
     */
    public static void applySobel(RasterImage image, RasterImage output, Rectangle area) {
        int startX = 1;
        int startY = 1;
        int stopX = startX + area.getWidth() - 1 - 1;
        int stopY = startY + area.getHeight() - 1 - 1;
        int pixPerRow = area.getWidth();

        // This is always 2, skipping the right border of one row and the left border of the next.
        int offset = pixPerRow - (stopX - startX);
        int offset2 = pixPerRow - (stopX - startX);

        int[] imgData = image.loadArgb32Pixels(area);
        int maxColor = 0;
        // Border pixels are never written and stay 0 in the output.
        int[] dstData = new int[area.getWidth() * area.getHeight()];
        int pos1 = pixPerRow * (startY) + startX;
        int pos2 = pixPerRow * (startY) + startX;
        for (int y = startY; y < stopY; y++) {
            for (int x = startX; x < stopX; x++) {
                // Only the low byte of each pixel is read, so the input is expected to be gray.
                int p00 = (imgData[pos1 - pixPerRow - 1] & 0xff);
                int p02 = (imgData[pos1 - pixPerRow + 1] & 0xff);
                int p20 = (imgData[pos1 + pixPerRow - 1] & 0xff);
                int p22 = (imgData[pos1 + pixPerRow + 1] & 0xff);

                int p10 = (imgData[pos1 - pixPerRow] & 0xff);
                int p21 = (imgData[pos1 + pixPerRow] & 0xff);

                int p01 = (imgData[pos1 + 1] & 0xff);
                int p12 = (imgData[pos1 - 1] & 0xff);

                // s1 is the top row minus the bottom row and s2 the right column minus the left,
                // each with the middle weighted 2. Their absolute values are summed and capped at
                // 255: a vertical step from 0 to 100 gives s2 = 400 and s = 255.
                int s1 = ExtendedMath.abs((p00 + p02 - p20 - p22) + 2 * (p10 - p21));
                int s2 = ExtendedMath.abs((p02 + p22 - p00 - p20) + 2 * (p01 - p12));
                int s = ExtendedMath.min(255, s1 + s2);

                if (s > maxColor)
                    maxColor = s;

                dstData[pos2] = ArgbColors.fromRgb(s, s, s);

                pos1++;
                pos2++;
            }

            pos1 += offset;
            pos2 += offset2;
        }

        // stretch the result to the full 0-255 range
        if (maxColor != 255) {
            // The stretch factor: if the largest value is 51, coef is 5 and a pixel of 20 becomes
            // 100.
            double coef = 255.0 / maxColor;
            int p = pixPerRow;
            for (int y = startY; y < stopY; y++) {
                p++;
                for (int x = startX; x < stopX; x++) {
                    int color = TypeHelper.toInt(coef * (dstData[p] & 0xff));
                    dstData[p] = Color.fromArgb(color, color, color).toArgb();
                    p++;
                }

                p += offset2;
            }
        }

        output.saveArgb32Pixels(area, dstData);
    }
}
