/*
 * Reduces every 3-byte pixel to a single gray byte by a weighted sum of its three channels. Rows
 * are processed one after another, each starting at its own source and destination offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class RgbToGrayscaleConverter extends PixelConverter {
    private static final int maxFiveBitValue = 31;
	private static final int bytesPerPixel = 3;

    public RgbToGrayscaleConverter(int sourceBaseline, int sourceLinePixels, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle,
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
            int lDesert = b * dLineSize + dLocation;
            int pixel = sPixelLocation;
            for (int a = 0; a < sLineWidth; a++){
                byte rByte = pixels[pixel++];
                byte gByte = pixels[pixel++];
                byte bByte = pixels[pixel++];
                // The three weights add up to 1.0, so the sum stays within 0..255. The cast drops
                // the fraction, so a uniform gray of value v comes out at or just below v.
                bytes[lDesert++] = (byte)(0.2126 * (double)(bByte & 0xFF) + (0.7152 * (double)(gByte & 0xFF)) + (0.0722 * (double)(rByte & 0xFF)));
            }
        }
    }
}
