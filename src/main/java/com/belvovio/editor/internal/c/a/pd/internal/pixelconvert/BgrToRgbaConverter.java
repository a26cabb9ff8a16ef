/*
 * Expands 3-byte pixels in blue, green, red order into 4-byte pixels in red, green, blue, alpha
 * order. Every output pixel is fully opaque. Rows are located by multiplying the row number by the
 * source and destination line sizes, so the destination row stride must hold at least four bytes
 * per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class BgrToRgbaConverter extends PixelConverter {

    private static final int channelCount = 3;

    public BgrToRgbaConverter(int sourceBaseline, int sourceLinePixels, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle,
                              ColorType3 desertColorModel, int desertBitDepth)
    {
        super(sourceBaseline, sourceLinePixels, sourceBitDepth, sourceColorModel, sourceRectangle.copy(), desertColorModel, desertBitDepth);
    }

    @Override
    protected void convertLine(byte[] pixels, int sLineLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int dLocation, int dLineSize)
    {
        for (int b = 0; b < sLines; b++){
            int sPixelLocation = sLineLocation + sourceLineSize * b;
            // Destination rows are four bytes per pixel wide, while source rows are three.
            int lDesert = b * dLineSize + dLocation;
            int pixel = sPixelLocation;
            for (int a = 0; a < sLineWidth; a++){
                byte bByte = pixels[pixel++];
                byte gByte = pixels[pixel++];
                byte rByte = pixels[pixel++];
                bytes[lDesert++] = rByte;
                bytes[lDesert++] = gByte;
                bytes[lDesert++] = bByte;
                // -1 as a byte is 0xFF, the maximum alpha. A pixel 10, 20, 30 becomes 30, 20, 10,
                // 255.
                bytes[lDesert++] = -1;
            }
        }
    }
}
