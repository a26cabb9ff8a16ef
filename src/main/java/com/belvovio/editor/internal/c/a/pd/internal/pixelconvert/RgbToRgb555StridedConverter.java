/*
 * Packs 3-byte pixels into 16-bit values with three 5-bit fields, written low byte first. Each
 * pixel's source offset is computed from its column instead of being kept in a running pointer,
 * and each destination row starts at its own multiple of dLineSize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class RgbToRgb555StridedConverter extends PixelConverter {
    private static final int maxFiveBitValue = 31;
	private static final int bytesPerPixel = 3;

    public RgbToRgb555StridedConverter(int sourceBaseline, int sourceLinePixels, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle,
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
            for (int a = 0; a < sLineWidth; a++){
                // The offset is recomputed from the column times three, which keeps the reads
                // aligned to 3-byte pixels.
                int pixel = sPixelLocation + a * 3;
                byte rByte = pixels[pixel++];
                byte gByte = pixels[pixel++];
                byte bByte = pixels[pixel];
                // Each byte is scaled by 31/255 and rounded. The first source byte fills bits 0-4,
                // the second bits 5-9 and the third bits 10-14. For example, 255, 0, 0 gives
                // 0x001F.
                int desertColor = 31 & (int)((double)(rByte & 0xFF) / 8.225806451612904 + 0.5) | (31 & (int)((double)(gByte
                    & 0xFF) / 8.225806451612904 + 0.5)) << 5 | (31 & (int)((double)(bByte & 0xFF) / 8.225806451612904 + 0.5))
                    << 10;
                // That example is stored as 0x1F followed by 0x00. The high byte only holds bits
                // 8-14.
                bytes[lDesert++] = (byte)(desertColor & 0xFF);
                bytes[lDesert++] = (byte)((desertColor & 0xFF00) >> 8);
            }
        }
    }
}
