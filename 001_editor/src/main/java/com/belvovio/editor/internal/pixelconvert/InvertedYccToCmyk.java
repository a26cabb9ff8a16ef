/*
 * Converts rows of four-byte pixels whose first three bytes are YCbCr into four-byte CMYK-style
 * pixels. Each colour byte is 255 minus the RGB value the YCbCr triple yields, and the fourth byte
 * is copied unchanged. The constructor hands the base class a copy of the input rectangle. convert
 * prepares the inherited context once, then walks the pixels row by row.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class InvertedYccToCmyk extends PixelConverter {
    public InvertedYccToCmyk(int width, int height, int bpp, PixelFormat2 inputFormat, Rectangle2 inputRectangle, PixelFormat2 outputFormat, int outputStride) {
        super(width, height, bpp, inputFormat, inputRectangle.copy(), outputFormat, outputStride);
    }

    @Override
    protected void convert(byte[] input, int inputIndex, int inputStride, int width, int height, byte[] output, int outputIndex, int outputStride) {
        context.prepare();
        int rowInputIndex;
        int rowOutputIndex;
        int x;
        int position;

        for (int y = 0; y < height; y++) {
            // Input rows step by the inherited stride field, while output rows step by the
            // outputStride argument.
            rowInputIndex = inputIndex + stride * y;
            rowOutputIndex = y * outputStride + outputIndex;
            position = rowInputIndex;

            for (x = 0; x < width; x++) {
                final double yi = input[position++] & 0xFF;
                final double cb = input[position++] & 0xFF;
                final double cr = input[position++] & 0xFF;
                final double k = input[position++] & 0xFF;

                // Colour channels are the complement of the YCC-derived RGB; black passes through.
                final double red = 255 - (yi + cr * 1.402 - 179.456);
                // The constants fold in the 128 chroma offset: (0.34414 + 0.71414) * 128 =
                // 135.45984, so Cb = Cr = 128 leaves green equal to yi; likewise 179.456 is 1.402
                // * 128.
                final double green = 255 - (yi - 0.34414 * cb - 0.71414 * cr + 135.45984);
                final double blue = 255 - (yi + 1.7718 * cb - 226.816);


                // Clamping to 0..255 before the byte cast stops out-of-range results from
                // wrapping; for yi = 100 and cr = 128, red is 100 and the stored byte is 155.
                output[rowOutputIndex++] = (byte) MathHelper.max(0, MathHelper.min(255, red));
                output[rowOutputIndex++] = (byte) MathHelper.max(0, MathHelper.min(255, green));
                output[rowOutputIndex++] = (byte) MathHelper.max(0, MathHelper.min(255, blue));
                output[rowOutputIndex++] = (byte) k;
            }
        }
    }
}
