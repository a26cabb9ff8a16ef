/*
 * Widens 3-byte pixels into 4-byte pixels by copying the three channels in the same order and
 * appending an opaque alpha. Source and destination row offsets come from the row number, so
 * padding at the end of a row is left untouched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class RgbToRgbaConverter extends PixelConverter {
    private static final int channelCount = 3;

    public RgbToRgbaConverter(int sourceBaseline, int sourceLinePixels, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle,
                              ColorType3 desertColorModel, int desertBitDepth)
    {
        super(sourceBaseline, sourceLinePixels, sourceBitDepth, sourceColorModel, sourceRectangle.copy(), desertColorModel, desertBitDepth);
    }

    @Override
    protected void convertLine(byte[] pixels, int lLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int lDesertLocation, int dLineSize)
    {
        for (int b = 0; b < sLines; b++){
            int sPixelLocation = lLocation + sourceLineSize * b;
            // The destination stride dLineSize must cover four bytes per pixel, because that is
            // what every pixel writes.
            int lDesert = b * dLineSize + lDesertLocation;
            int pixel = sPixelLocation;
            for (int a = 0; a < sLineWidth; a++){
                byte rByte = pixels[pixel++];
                byte gByte = pixels[pixel++];
                byte bByte = pixels[pixel++];
                bytes[lDesert++] = rByte;
                bytes[lDesert++] = gByte;
                bytes[lDesert++] = bByte;
                // The byte -1 is 0xFF. A pixel 10, 20, 30 becomes 10, 20, 30, 255.
                bytes[lDesert++] = -1;
            }
        }
    }
}
