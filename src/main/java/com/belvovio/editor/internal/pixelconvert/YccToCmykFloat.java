/*
 * Converts packed three-byte YCbCr pixels into four-byte CMYK-style pixels in floating point.
 * convert walks the whole input array from index 0 and writes from output index 0, producing four
 * output bytes for every three input bytes. Each pixel goes from YCbCr to unclamped RGB, then to
 * inverted fractions. The shared minimum of those fractions is then split out as black.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class YccToCmykFloat extends PixelConverter {
    public YccToCmykFloat(int width, int height, int bpp, PixelFormat2 inputFormat, Rectangle2 inputRectangle, PixelFormat2 outputFormat, int outputStride) {
        super(width, height, bpp, inputFormat, inputRectangle.copy(), outputFormat, outputStride);
    }

    @Override
    protected void convert(byte[] input, int inputIndex, int inputStride, int width, int height, byte[] output, int outputIndex, int outputStride) {
        int i = 0;
        int j = 0;

        while (i < input.length) {
            int iY = ((short) input[i++]) & 0xFF;
            int iCb = ((short) input[i++]) & 0xFF;
            int iCr = ((short) input[i++]) & 0xFF;

            float red = (float) (iY + 1.402 * (iCr - 128));
            float green = (float) (iY - 0.34414 * (iCb - 128) - 0.71414 * (iCr - 128));
            float blue = (float) (iY + 1.772 * (iCb - 128));

            // RGB is not clamped first, so a negative red makes c exceed 1; the minimum below is
            // capped at 1 to absorb that.
            float c = 1.0F - red / 255;
            float m = 1.0F - green / 255;
            float yellow = 1.0F - blue / 255;

            // Black is the smallest of the inverted channels.
            final float min = MathHelper.min(MathHelper.min(MathHelper.min(1, c), m), yellow);

            final float cyanRatio;
            final float magentaRatio;
            final float yellowRatio;

            // A near-black pixel, with the minimum within 0.001 of 1, gets zero ratios, avoiding a
            // division by 1 - min close to zero.
            if (MathHelper.abs(min - 1.0F) < 1E-3) {
                cyanRatio = 0.0F;
                magentaRatio = 0.0F;
                yellowRatio = 0.0F;
            } else {
                cyanRatio = (c - min) / (1.0F - min);
                magentaRatio = (m - min) / (1.0F - min);
                yellowRatio = (yellow - min) / (1.0F - min);
            }

            // Outputs are stored inverted: Y = 128 with Cb = Cr = 128 gives inverted fractions of
            // 0.498, zero ratios and 255 * 0.502 = 128 in all four bytes, while Y = 0 gives 0 in
            // all four.
            output[j++] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - cyanRatio) * (1 - min))));
            output[j++] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - magentaRatio) * (1 - min))));
            output[j++] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - yellowRatio) * (1 - min))));
            output[j++] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - min))));
        }
    }
}
