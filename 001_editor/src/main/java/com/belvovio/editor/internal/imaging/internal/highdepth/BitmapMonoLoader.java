/*
 * Unpacks rows of one bit per pixel, most significant bit first, into one int per pixel.
 * decodeToBuffer() writes raw 0 or 1 samples to band 0 of getRaster4(). decodeToImage() writes
 * opaque black or white ARGB values with one bulk setRGB call.
 */
package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmaps.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.ArgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.DrawingImage;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

@Deprecated
public class BitmapMonoLoader extends AbstractImageLoader {
    private static final int BLACK_ARGB = ArgbColor.fromArgb(0xFF, 0x00, 0x00, 0x00).toArgb();
    private static final int WHITE_ARGB = ArgbColor.fromArgb(0xFF, 0xFF, 0xFF, 0xFF).toArgb();

    BitmapMonoLoader(DrawingImage image, LockedRegion area, BitmapData rawData) {
        super(image, area, rawData);
    }

    @Override
    protected void decodeToBuffer() {
        int[] samples = decodeBits(false);
        getRaster4().setSamples(left, top, width, height, 0, samples);
    }

    @Override
    protected void decodeToImage() {
        int[] samples = decodeBits(true);
        getImage().setRGB(left, top, width, height, samples, 0, width);
    }

    private int[] decodeBits(boolean toArgb) {
        byte[] buffer = readBytes();
        int offset = 0;
        // Bit 7 is the leftmost pixel held in each byte.
        int bitOffset = 7;
        int[] samples = new int[width * height];
        for (int i = 0; i < samples.length; i++) {
            int b = (buffer[offset] >> bitOffset) & 1;
            samples[i] = toArgb ? toArgb(b) : b;
            bitOffset--;
            // A row end always starts a fresh byte, moving past the partly used byte plus
            // paddedStride. With width 10, bits come from byte 0 and the top two of byte 1, and
            // the next row starts at 2 + paddedStride.
            if ((i + 1) % width == 0) {
                bitOffset = 7;
                offset += paddedStride + 1;
            } else if (bitOffset == -1) {
                bitOffset = 7;
                offset++;
            }
        }
        return samples;
    }

    private int toArgb(int bit) {
        // A 0 bit maps to opaque black, any other value to opaque white.
        return bit == 0 ? BLACK_ARGB : WHITE_ARGB;
    }
}
