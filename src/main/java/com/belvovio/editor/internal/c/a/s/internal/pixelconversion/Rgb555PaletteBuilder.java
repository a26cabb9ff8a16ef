/*
 * For each of the 256 possible source byte values, unpacks its pixelsPerByte palette indices and
 * looks each color up in colorTable. Each color is stored as a two-byte 5-5-5 value, low byte
 * first, in that byte's entry.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Builds, for every possible source byte of an indexed bitmap, the packed
 * 16 bit [0RRRRRGGGGGBBBBB] little-endian pixels without alpha
 */
public class Rgb555PaletteBuilder extends IndexedConverter {

    @Override
    protected byte[][] buildPalette(int[] colorTable) {
        byte[][] buffers = new byte[256][];
        int entrySize = this.bytesPerSample * this.pixelsPerByte;

        for (int sourceByte = 0; sourceByte < 256; sourceByte++) {
            buffers[sourceByte] = new byte[entrySize];
            int index = 0;
            for (int pixel = 0; pixel < this.pixelsPerByte; pixel++) {
                // The >> operator binds tighter than &, so pixel p is the p-th field from the top.
                // With a 4-bit depth, byte 0x3A gives indices 3 then 10.
                int paletteIndex = sourceByte >> (8 - ((pixel + 1) * this.sourceBitDepth)) & this.mask;
                int color = colorTable[paletteIndex];
                // colorTable entries are read as 0xRRGGBB, with blue in the low byte, and any
                // higher byte is ignored.
                int blue = color & 0xff;
                int green = (color >> 8) & 0xff;
                int red = (color >> 0x10) & 0xff;
                int blue5 = TypeHelper.toInt(Double.valueOf((blue / 8.225806451612904) + 0.5), 14);
                int green5 = TypeHelper.toInt(Double.valueOf((green / 8.225806451612904) + 0.5), 14);
                int red5 = TypeHelper.toInt(Double.valueOf((red / 8.225806451612904) + 0.5), 14);
                int packed = (0x1f & blue5) | ((0x1f & green5) << 5) | ((0x1f & red5) << 10);
                buffers[sourceByte][index++] = (byte)(packed & 0xff);
                buffers[sourceByte][index++] = (byte)((packed & 0xff00) >> 8);
            }
        }
        return buffers;
    }
}
