/*
 * Converts rows of four-byte CMYK pixels into one-byte grey pixels. Each byte becomes an inverted
 * fraction and the pixel is rebuilt as RGB. The grey value is a weighted sum of those RGB
 * channels. Input rows step by the inherited stride field and output rows by outputStride.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class CmykToGrayscale extends PixelConverter {
    public CmykToGrayscale(int width, int height, int bpp, PixelFormat2 inputFormat, Rectangle2 inputRectangle, PixelFormat2 outputFormat, int outputStride) {
        super(width, height, bpp, inputFormat, inputRectangle.copy(), outputFormat, outputStride);
    }

    @Override
    protected void convert(byte[] input, int inputIndex, int inputStride, int width, int height, byte[] output, int outputIndex, int outputStride) {
        int rowInputIndex;
        int rowOutputIndex;
        int x;
        int position;

        for (int y = 0; y < height; y++) {
            rowInputIndex = inputIndex + stride * y;
            rowOutputIndex = y * outputStride + outputIndex;
            position = rowInputIndex;

            for (x = 0; x < width; x++) {
                // Each byte v becomes 1 - v/255, so 255 * (1 - c) * (1 - k) below equals C * K /
                // 255 on the raw bytes: C = K = 255 gives red 255, and K = 0 gives 0.
                double c = 1.0 - (input[position++] & 0xFF) / 255.0;
                double m = 1.0 - (input[position++] & 0xFF) / 255.0;
                double yellow = 1.0 - (input[position++] & 0xFF) / 255.0;
                double k = 1.0 - (input[position++] & 0xFF) / 255.0;

                double r = MathHelper.max(0, MathHelper.min(255, 255 * (1 - c) * (1 - k)));
                double g = MathHelper.max(0, MathHelper.min(255, 255 * (1 - m) * (1 - k)));
                double b = MathHelper.max(0, MathHelper.min(255, 255 * (1 - yellow) * (1 - k)));

                // Weighted luma of the reconstructed RGB.
                output[rowOutputIndex++] = (byte) (0.2126 * r + 0.7152 * g + 0.0722 * b);
            }
        }
    }
}
