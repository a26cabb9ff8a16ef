/*
 * Packs 3-byte pixels into 16-bit values with three 5-bit fields and stores each value as two
 * bytes, low byte first. Every source pixel yields exactly two destination bytes, and the source
 * pointer advances three bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class RgbToRgb555Converter extends PixelConverter {
    private static final int maxFiveBitValue = 31;
	private static final int bytesPerPixel = 3;

    public RgbToRgb555Converter(int sourceBaseline, int sourceLinePixels, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle,
                                ColorType3 desertColorModel, int desertBitDepth){
        super(sourceBaseline, sourceLinePixels, sourceBitDepth, sourceColorModel, sourceRectangle.copy(), desertColorModel, desertBitDepth);
    }

    @Override
	protected void convertLine(byte[] pixels, int sLineLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int dLocation, int dLineSize){
        for (int b = 0; b < sLines; b++){
            int sPixelLocation = sLineLocation + sourceLineSize * b;
            int lDesert = b * dLineSize + dLocation;
            int pixel = sPixelLocation;
            for (int a = 0; a < sLineWidth; a++){
                byte rByte = pixels[pixel++];
                byte gByte = pixels[pixel++];
                byte bByte = pixels[pixel++];
                // 8.2258... is 255/31, and adding 0.5 rounds the result, so every byte maps to
                // 0..31. For example, 255 gives 31 and 128 gives 16. The third source byte goes to
                // bits 0-4, the second to bits 5-9 and the first to bits 10-14.
                int desertColor = 31 & (int)((double)(bByte & 0xFF) / 8.225806451612904 + 0.5) | (31 & (int)((double)
                    (gByte & 0xFF) / 8.225806451612904 + 0.5)) << 5 | (31 & (int)((double)(rByte & 0xFF) /
                    8.225806451612904 + 0.5)) << 10;
                // The low byte comes first. Bit 15 is never set, so the high byte is at most 0x7F.
                bytes[lDesert++] = (byte)(desertColor & 0xFF);
                bytes[lDesert++] = (byte)((desertColor & 0xFF00) >> 8);
            }
        }
    }
}
