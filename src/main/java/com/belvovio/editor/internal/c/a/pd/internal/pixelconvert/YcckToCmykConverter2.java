/*
 * Converts 8-bit Y, Cb, Cr, K pixels to C, M, Y, K: red, green and blue are computed with the JPEG
 * equations, each is inverted against 255, and the K sample passes through unchanged, four bytes
 * in and four bytes out per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class YcckToCmykConverter2 extends PixelConverter {
    public YcckToCmykConverter2(int sourceComponentCount, int sourceBitDepth, int destinationBitDepth,
                                ColorType3 sourceColorModel, Rectangle2 sourceBounds,
                                ColorType3 destinationColorModel, int lineSize) {
        super(sourceComponentCount, sourceBitDepth, destinationBitDepth, sourceColorModel,
                sourceBounds.copy(), destinationColorModel, lineSize);
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height,
                               byte[] dst, int dstOffset, int dstStride) {
        byte y, cb, cr, k;
        int targetPos;
        this.sourceColorModel.getBytesPerPixel();

        for (int j = 0; j < height; j++) {
            int sourcePos = srcOffset + (this.sourceLineSize * j);
            targetPos = dstOffset + (dstStride * j);
            for (int i = 0; i < width; i++) {
                y = src[sourcePos++];
                cb = src[sourcePos++];
                cr = src[sourcePos++];
                k = src[sourcePos++];

                // The -128 chroma centring is folded into constants, 128 * 1.402 = 179.456 for red
                // and 128 * (0.34414 + 0.71414) = 135.45984 for green; Y = 255 with Cb = Cr = 128
                // gives a red ink of 0, while Y = 0 gives 255.
                double red = 255 - ((y & 0xff) + 1.402 * (cr & 0xff) - (128 * 1.402));
                double green = 255 - ((y & 0xff) - 0.34414 * (cb & 0xff) - 0.71414 * (cr & 0xff) + (135.45984));
                double blue = 255 - ((y & 0xff) + 1.7718 * (cb & 0xff) - 226.816);

                // Clamping to 0..255 before the truncating byte cast keeps each ink value in
                // range, with 255 stored as 0xFF.
                red = MathUtil.min(255, red);
                green = MathUtil.min(255, green);
                blue = MathUtil.min(255, blue);

                red = MathUtil.max(0, red);
                green = MathUtil.max(0, green);
                blue = MathUtil.max(0, blue);

                dst[targetPos++] = (byte) red;
                dst[targetPos++] = (byte) green;
                dst[targetPos++] = (byte) blue;
                dst[targetPos++] = k;
            }
        }
    }
}
