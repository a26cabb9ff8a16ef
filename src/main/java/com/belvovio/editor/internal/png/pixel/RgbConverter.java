/*
 * Writes three bytes per packed ARGB pixel, red then green then blue, and drops alpha.
 */
package com.belvovio.editor.internal.png.pixel;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;

/**
 * Converts an image to RGB pixels.
 */
public class RgbConverter extends PixelConverter {
    public RgbConverter(RowWriter sink) {
        super(sink);
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        byte[] bytes = new byte[pixels.length * 3];
        // j advances by three per pixel, so 0x12345678 becomes 0x34, 0x56, 0x78.
        for (int j = 0, i = 0; i < pixels.length; j += 3, i++) {
            int c = pixels[i];
            bytes[j] = (byte) (c >> 16 & 0xFF);
            bytes[j + 1] = (byte) (c >> 8 & 0xFF);
            bytes[j + 2] = (byte) (c & 0xFF);
        }

        return bytes;
    }
}
