/*
 * Copies 3-byte pixels into 4-byte pixels with the same channel order and a fully opaque fourth
 * byte. Each pixel's source position is derived from its column index times channelCount, and each
 * destination row starts at its row number times dLineSize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class RgbToRgbaStridedConverter extends PixelConverter {
	private static final int channelCount = 3;

    public RgbToRgbaStridedConverter(int sourceBaseline, int sourceLineSize, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle,
                                     ColorType3 desertColorModel, int desertBitDepth)
    {
        super(sourceBaseline, sourceLineSize, sourceBitDepth, sourceColorModel, sourceRectangle.copy(), desertColorModel,
            desertBitDepth);
    }

    @Override
	protected void convertLine(byte[] pixels, int sLineLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int dLocation, int dLineSize){
        for (int b = 0; b < sLines; b++){
            int sPixelLocation = sLineLocation + sourceLineSize * b;
            int lDesert = b *  dLineSize + dLocation;
            for (int a = 0; a < sLineWidth; a++){
                // Computing the offset from the column index reads the bytes in 3-byte steps
                // without a running pointer.
                int pixel = sPixelLocation + a * channelCount;
                byte _byte = pixels[pixel++];
                bytes[lDesert++] = _byte;
                bytes[lDesert++] = (byte)(_byte = pixels[pixel++]);
                bytes[lDesert++] = (byte)(_byte = pixels[pixel]);
                // The fourth byte is 0xFF. Source 1, 2, 3 is written as 1, 2, 3, 255.
                bytes[lDesert++] = (byte)-1;
            }
        }
    }
}
