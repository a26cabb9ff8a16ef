/*
 * Swaps the first and third byte of every 3-byte pixel, turning blue, green, red into red, green,
 * blue. It walks a block of sLines rows, each sLineWidth pixels wide, and writes three output
 * bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class BgrToRgbSwapConverter extends PixelConverter {
	private static final int channelCount = 3;

    public BgrToRgbSwapConverter(int sourceBaseline, int sourceLineSize, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle,
                                 ColorType3 desertColorModel, int desertBitDepth)
    {
        super(sourceBaseline, sourceLineSize, sourceBitDepth, sourceColorModel, sourceRectangle.copy(), desertColorModel, desertBitDepth);
    }

    @Override
	protected void convertLine(byte[] pixels, int sLineLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int lDesertLocation, int dLineSize)
    {
        for (int b = 0; b < sLines; b++){
            int sPixelLocation = sLineLocation + sourceLineSize * b;
            // Each destination row starts at its own multiple of dLineSize, independent of how
            // many bytes the previous row wrote.
            int lDesert = b * dLineSize + lDesertLocation;
            int pixel = sPixelLocation;
            for (int a = 0; a < sLineWidth; a++){
                byte bByte = pixels[pixel++];
                byte gByte = pixels[pixel++];
                byte rByte = pixels[pixel++];
                // The reversed write order moves the last source byte to the front. Source bytes
                // 5, 6, 7 come out as 7, 6, 5.
                bytes[lDesert++] = rByte;
                bytes[lDesert++] = gByte;
                bytes[lDesert++] = bByte;
            }
        }
    }
}
