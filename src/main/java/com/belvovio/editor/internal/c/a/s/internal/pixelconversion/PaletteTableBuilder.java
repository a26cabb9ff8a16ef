/*
 * Precomputes the colour bytes of every pixel packed into each of the 256 possible source bytes,
 * so a packed byte can be expanded with a single array lookup. Each pixel's colour is taken from
 * colors, indexed by that pixel's bit field.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class PaletteTableBuilder extends IndexedConverter {
    @Override
    protected byte[][] buildPalette(int[] colors) {
        // one expanded entry for every possible packed source byte
        byte[][] result = new byte[256][];
        int entrySize = this.bytesPerSample * this.pixelsPerByte;
        for (int value = 0; value < 256; value++) {
            result[value] = new byte[entrySize];
            int pos = 0;
            for (int pixel = 0; pixel < this.pixelsPerByte; pixel++) {
                // The shift is 8 - (pixel + 1) * sourceBitDepth, which takes pixels from the high
                // bits down; a depth of 2 gives shifts of 6, 4, 2 and 0.
                int color = colors[value >> 8 - (pixel + 1) * this.sourceBitDepth & this.mask];
                byte red = (byte) (color >> 16 & 0xff);
                byte green = (byte) (color >> 8 & 0xff);
                // Bytes are stored low first: bits 0–7, then 8–15, then 16–23.
                result[value][pos++] = (byte) (color & 0xff);
                result[value][pos++] = green;
                result[value][pos++] = red;
            }
        }
        return result;
    }
}
