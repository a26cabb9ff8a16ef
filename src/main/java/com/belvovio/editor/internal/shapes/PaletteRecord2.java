/*
 * Writes palette entries 8 to 63 into the 226-byte body: a count byte, then 56 four-byte entries
 * in red, green, blue order with the fourth byte left zero.
 */
package com.belvovio.editor.internal.shapes;

class PaletteRecord2 extends RecordBase2 {
    PaletteRecord2() {
        setType(146);
        setLengthInt(226);
    }

    void writeColors(final ColorPalette2 colorPalette) {
        final int[] palette = colorPalette.palette;
        data = new byte[getLength()];
        // 56 is the number of entries the loop writes, which is 64 minus 8.
        data[0] = 56;
        int color;
        for (int i = 8, pos = 2; i < 64; i++, pos += 4) {
            color = palette[i];
            data[pos] = (byte)((color & 0xFF0000) >> 16);
            data[pos + 1] = (byte)((color & 0xFF00) >> 8);
            data[pos + 2] = (byte)(color & 0xFF);
        }
    }
}
