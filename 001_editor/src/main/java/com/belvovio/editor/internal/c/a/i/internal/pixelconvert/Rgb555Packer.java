/*
 * Packs 4-byte pixels into 16-bit little-endian words with 5 bits per channel. Each channel byte
 * is scaled to the 0..31 range, rounded and masked before being shifted into place.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Rgb555Packer extends PixelRowConverter {

    private static final int maxPaletteIndex = 0x1f;
    private static final int bytesPerPixel = 4;

    @Override
    protected void convertLine(byte[] source, int index, int row, int width, int height, byte[] dest, int destIndex, int destinationStride) {

        for (int y = 0; y < height; y++) {

            int si = index + (sourceLineSize * y);
            int di = destIndex + (y * destinationStride);

            for (int x = 0; x < width; x++) {

                // Pixels are a fixed 4 bytes apart, and the fourth byte of each pixel is never
                // read.
                int offset = si + (x * bytesPerPixel);

                byte blue = source[offset++];
                byte green = source[offset++];
                byte red = source[offset];

                // scale 0..255 down to 0..31
                double r = (red & 0xff) / 8.225806451612904;
                double g = (green & 0xff) / 8.225806451612904;
                double b = (blue & 0xff) / 8.225806451612904;

                int rgb = 0;
                // The first source byte goes to bits 10 to 14, the second to bits 5 to 9 and the
                // third to bits 0 to 4; bit 15 stays 0.
                rgb = rgb | ((maxPaletteIndex & TypeHelper.round(b + 0.5)) << 10);
                rgb = rgb | ((maxPaletteIndex & TypeHelper.round(g + 0.5)) << 5);
                rgb = rgb | ((maxPaletteIndex & TypeHelper.round(r + 0.5)));

                // Low byte first: a word of 0x7FFF is written as 0xFF, 0x7F.
                dest[di++] = (byte) (rgb & 0xff);
                dest[di++] = (byte) ((rgb & 0xff00) >> 8);
            }
        }
    }
}
