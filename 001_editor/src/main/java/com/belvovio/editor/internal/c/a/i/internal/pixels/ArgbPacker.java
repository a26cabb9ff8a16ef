/*
 * Packs four byte planes of equal size back into one array of 32-bit ARGB pixels, row by row, and
 * reports the width through a one-element array.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.i.internal.planes.ByteImage;

final class ArgbPacker {
    private ArgbPacker() {
    }

    /**
     * width needs at least one slot; its first entry receives the plane width, and the returned
     * array holds width * height pixels.
     */
    static int[] pack(ByteImage alpha, ByteImage red, ByteImage green, ByteImage blue, int[] width) {

        if (alpha == null || red == null || green == null || blue == null) {
            throw new ImageException("One of panels has null value");
        }

        // All planes must match the alpha plane in both width and height.
        if (alpha.getWidth() != red.getWidth() || alpha.getWidth() != green.getWidth() || alpha.getWidth() != blue.getWidth()
                || alpha.getHeight() != red.getHeight() || alpha.getHeight() != green.getHeight() || alpha.getHeight() != blue.getHeight()) {
            throw new ImageException("The source image can't be packed");
        }

        width[0] = alpha.getWidth();
        int height = alpha.getHeight();

        int[] packedData = new int[width[0] * height];

        int pos = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width[0]; x++) {
                // Masking each byte to 0–255 stops negative byte values from spreading sign bits;
                // alpha 0x80, red 0x10, green 0x20 and blue 0x30 pack to 0x80102030.
                packedData[pos] = ((red.get(x, y) & 0xFF) << 16) | ((green.get(x, y) & 0xFF) << 8)
                        | ((blue.get(x, y) & 0xFF) << 0) | ((alpha.get(x, y) & 0xFF) << 24);

                ++pos;
            }
        }

        return packedData;
    }
}
