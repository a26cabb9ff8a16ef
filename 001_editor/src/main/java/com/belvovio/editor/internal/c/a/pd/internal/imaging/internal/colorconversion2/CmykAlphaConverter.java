/*
 * Converts interleaved four-byte pixels, read as Y, Cb, Cr and an alpha byte, into three-byte
 * pixels. Each channel is the inverted YCbCr-to-RGB result, premultiplied by alpha. convertLine
 * walks height rows of width pixels and writes no alpha byte to the output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CmykAlphaConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] data, int inputIndex, int stride, int width, int height, byte[] bytes, int outputIndex, int newStride) {
        // The source row step comes from the inherited sourceLineSize, not from the stride
        // argument.
        int count = sourceLineSize;
        int byteMax = 0xff;
        int byteMin = 0x00;
        byte[] oldArray = data;
        byte[] newArray = bytes;
        int oldOffset = inputIndex;
        int newOffset = outputIndex;
        for (int i = 0; i < height; i++) {
            int oldIndex = oldOffset;
            int newIndex = newOffset;
            for (int j = 0; j < width; j++) {
                byte y = oldArray[oldIndex++];
                byte cb = oldArray[oldIndex++];
                byte cr = oldArray[oldIndex++];
                byte alpha = oldArray[oldIndex++];
                // The constants fold the 128 chroma offset into the formula (1.402 × 128 =
                // 179.456), and subtracting from 255 inverts the result; for Y=Cb=Cr=128 all three
                // channels come out at about 127.
                double dr = (byteMax & 0xFF) - ((y & 0xFF) + 1.402 *
                        (cr & 0xFF) - 179.456);
                double dg = (byteMax & 0xFF) - ((y & 0xFF) - (0.34414 *
                        (cb & 0xFF)) - (0.71414 * (cr & 0xFF)) +
                        135.45984);
                double db = (byteMax & 0xFF) - ((y & 0xFF) + 1.7718 *
                        (cb & 0xFF) - 226.816);
                // Alpha 255 gives a factor of 1, and alpha 0 reduces every channel to just the 0.5
                // rounding offset.
                double alphaNormalized = (alpha & 0xFF) / 255d;
                // Clamp each channel to the byte range, then premultiply by alpha
                newArray[newIndex++] = TypeHelper.roundToByte(
                        ((db < (byteMin & 0xFF) ? byteMin
                                & 0xFF : db > (byteMax
                                & 0xFF) ? byteMax & 0xFF : db)) * alphaNormalized + 0.5);
                // Blue is written first and red last, so each output pixel is in B, G, R order.
                newArray[newIndex++] = TypeHelper.roundToByte(
                        ((dg < (byteMin & 0xFF) ? byteMin
                                & 0xFF : dg > (byteMax
                                & 0xFF) ? byteMax & 0xFF : dg)) * alphaNormalized + 0.5);
                newArray[newIndex++] = TypeHelper.roundToByte(
                        ((dr < (byteMin & 0xFF) ? byteMin
                                & 0xFF : dr > (byteMax
                                & 0xFF) ? byteMax & 0xFF : dr)) * alphaNormalized + 0.5);
            }
            // The source advances by sourceLineSize and the target by newStride, so either may
            // include padding beyond width pixels.
            oldOffset += count;
            newOffset += newStride;
        }
    }
}
