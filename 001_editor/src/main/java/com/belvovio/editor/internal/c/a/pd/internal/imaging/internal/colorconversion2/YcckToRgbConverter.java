/*
 * Converts four-byte pixels of Y, Cb, Cr and a fourth byte into inverted RGB truncated to 0..255.
 * The fourth byte is copied through unchanged as the last output byte. Rows are addressed through
 * sourceLineSize and targetStride.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class YcckToRgbConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] data, int inputIndex, int stride, int width, int height, byte[] bytes, int outputIndex, int targetStride) {
        for (int i = 0; i < height; i++) {
            int counter = inputIndex + i * sourceLineSize;
            for (int j = 0, newIndex = outputIndex + (i * targetStride);
                 j < width; j++) {
                int y = data[counter++] & 0xff;
                int cb = data[counter++] & 0xff;
                int cr = data[counter++] & 0xff;
                byte alpha = data[counter++];
                // The offsets fold the 128 chroma bias into the constants and subtracting from 255
                // inverts the result, so Y=255 with Cb=Cr=128 gives about 0 in each channel.
                double dr = 255 - (y + (1.402 * cr) - 179.456);
                double dg = 255 - (y - (0.34414 * cb) - (0.71414 * cr) +
                        135.45984);
                double db = 255 - (y + (1.7718 * cb) - 226.816);
                // The (int) cast truncates rather than rounds, so a clamped 0.9 becomes 0.
                bytes[newIndex++] = (byte) ((int) ExtendedMath.max(0d,
                        ExtendedMath.min(255d, dr)) & 0xff);
                bytes[newIndex++] = (byte) ((int) ExtendedMath.max(0d,
                        ExtendedMath.min(255d, dg)) & 0xff);
                bytes[newIndex++] = (byte) ((int) ExtendedMath.max(0d,
                        ExtendedMath.min(255d, db)) & 0xff);
                bytes[newIndex++] = alpha;
            }
        }
    }
}
