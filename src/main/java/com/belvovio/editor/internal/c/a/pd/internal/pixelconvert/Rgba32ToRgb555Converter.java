/*
 * Converts 4-byte pixels into 16-bit values with three 5-bit fields, stored as two bytes, low byte
 * first. Only the first three bytes of each source pixel are read. Rows are located through
 * sourceLineSize and bLineSize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class Rgba32ToRgb555Converter extends PixelConverter {
    private static final int maxFiveBitValue = 31;
	private static final int bytesPerPixel = 4;

    public Rgba32ToRgb555Converter(int sourceBaseline, int sourceLineSize, int sourceBitDepth, ColorType3 sourceColorModel,
                                   Rectangle2 sourceRectangle, ColorType3 desertColorModel, int desertBitDepth)
    {
        super(sourceBaseline, sourceLineSize, sourceBitDepth, sourceColorModel, sourceRectangle.copy(), desertColorModel,
            desertBitDepth);
    }

    @Override
    protected void convertLine(byte[] pixels, int sLineLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int dLocation, int bLineSize){
        for (int a = 0; a < sLines; a++){
            int sPixelLocation = sLineLocation + this.sourceLineSize * a;
            int lDesert = a * bLineSize + dLocation;

            for (int b = 0; b < sLineWidth; b++){
                // The stride is 4 bytes per pixel. The fourth byte of each pixel is never read, so
                // any alpha is discarded.
                int pixel = sPixelLocation + b * 4;
                byte rByte = pixels[pixel++];
                byte gByte = pixels[pixel++];
                byte bByte = pixels[pixel];

                // Dividing by 255/31 and adding 0.5 rounds each byte to 0..31. The first byte goes
                // to bits 0-4, the second to bits 5-9 and the third to bits 10-14. For example, 0,
                // 0, 255 gives 31 << 10 = 0x7C00.
                int desertColor = 31 & (int)((double)(rByte & 0xFF) / 8.225806451612904 + 0.5) | (31 & (int)((double)
                    (gByte & 0xFF) / 8.225806451612904 + 0.5)) << 5 | (31 & (int)((double)(bByte & 0xFF) / 8.225806451612904 +
                    0.5)) << 10;
                // That example is written as 0x00 and then 0x7C, low byte first.
                bytes[lDesert++] = (byte)(desertColor & 0xFF);
                bytes[lDesert++] = (byte)((desertColor & 0xFF00) >> 8);
            }
        }
    }
}
