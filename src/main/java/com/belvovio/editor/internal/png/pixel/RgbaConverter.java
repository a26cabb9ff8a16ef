/*
 * Writes four bytes per packed ARGB pixel, moving alpha from the top byte to the last slot.
 */
package com.belvovio.editor.internal.png.pixel;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;

/**
 * Converts an image to RGBA pixels.
 */
public class RgbaConverter extends PixelConverter {
    public RgbaConverter(RowWriter sink) {
        super(sink);
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        byte[] bytes = new byte[pixels.length * 4];
        for (int j = 0, i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Alpha is stored at j+3 first, but the output order is still R, G, B, A, so
            // 0x12345678 becomes 0x34, 0x56, 0x78, 0x12.
            bytes[j + 3] = (byte) (c >> 24 & 0xFF);
            bytes[j] = (byte) (c >> 16 & 0xFF);
            bytes[j + 1] = (byte) (c >> 8 & 0xFF);
            bytes[j + 2] = (byte) (c & 0xFF);
            j += 4;
        }

        return bytes;
    }
}
