/*
 * Reorders 3-byte pixels from blue, green, red into red, green, blue, one source row at a time.
 * Row offsets come from the row number times sourceLineSize and dLineSize, so any padding between
 * rows is skipped on both sides. Every pixel writes exactly three bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class BgrToRgbConverter extends PixelConverter {
    private static final int channelCount = 3;

    public BgrToRgbConverter(int sourceBaseline, int sourceLinePixels, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle,
                             ColorType3 desertColorModel, int desertBitDepth)
    {
        super(sourceBaseline, sourceLinePixels, sourceBitDepth, sourceColorModel, sourceRectangle.copy(), desertColorModel, desertBitDepth);
    }

    @Override
    protected void convertLine(byte[] pixels, int sLineLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int startPos, int dLineSize){
        for (int a = 0; a < sLines; a++){
            int sLinePoint = sLineLocation + sourceLineSize * a;
            int lRuleStart = a * dLineSize + startPos;
            int pixel = sLinePoint;
            // The source index advances three bytes per pixel, so pixels must be tightly packed
            // within a row.
            for (int b = 0; b < sLineWidth; b++){
                byte bByte = pixels[pixel++];
                byte gByte = pixels[pixel++];
                byte rByte = pixels[pixel++];
                // Writing the three bytes back in reverse order swaps the first and third
                // channels. A pixel 10, 20, 30 becomes 30, 20, 10.
                bytes[lRuleStart++] = rByte;
                bytes[lRuleStart++] = gByte;
                bytes[lRuleStart++] = bByte;
            }
        }
    }
}
