/*
 * Converts inverted 8-bit CMYK pixels into two-byte gray-plus-alpha pixels: red, green and blue
 * are rebuilt as in the other CMYK converters, then weighted into one luma value. Rows are
 * addressed from srcOffset and dstOffset, stepping by sourceLineSize and dstStride.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class CmykToGrayConverter extends PixelConverter {
    public CmykToGrayConverter(int sourceComponentCount, int sourceBitDepth, int destinationBitDepth,
                               ColorType3 sourceColorModel, Rectangle2 sourceBounds,
                               ColorType3 destinationColorModel, int lineSize) {
        super(sourceComponentCount, sourceBitDepth, destinationBitDepth, sourceColorModel,
                sourceBounds.copy(), destinationColorModel, lineSize);
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height,
                               byte[] dst, int dstOffset, int dstStride) {
        for (int j = 0; j < height; j++) {
            int sourcePos = srcOffset + this.sourceLineSize * j;
            int targetPos = dstOffset + dstStride * j;
            for (int i = 0; i < width; i++) {
                double c = 1 - ((src[sourcePos++] & 0xff) / 255d);
                double m = 1 - ((src[sourcePos++] & 0xff) / 255d);
                double y = 1 - ((src[sourcePos++] & 0xff) / 255d);
                double k = 1 - ((src[sourcePos++] & 0xff) / 255d);
                double red = MathUtil.max(0, MathUtil.min(255f, 255 * (1 - c) * (1 - k)));
                double green = MathUtil.max(0, MathUtil.min(255f, 255 * (1 - m) * (1 - k)));
                double blue = MathUtil.max(0, MathUtil.min(255f, 255 * (1 - y) * (1 - k)));
                // Applies the Rec. 709 luma weights, which sum to 1; a K sample of 0 makes k = 1,
                // every channel 0 and the gray 0. The cast truncates the weighted sum, and the 255
                // written next is an opaque alpha byte.
                dst[targetPos++] = (byte) (0.2126 * red + 0.7152 * green + 0.0722 * blue);
                dst[targetPos++] = (byte) 255;
            }
        }
    }
}
