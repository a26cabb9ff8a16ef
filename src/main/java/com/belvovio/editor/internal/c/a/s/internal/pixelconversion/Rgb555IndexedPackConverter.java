/*
 * Maps little-endian 5-5-5 pixels to palette indices and packs several indices into each
 * destination byte. Each pixel is widened to an opaque ARGB colour, looked up in palette, and ORed
 * into currentByte at the current shift. The byte is written out when its bit slots are used up or
 * the row ends.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb555IndexedPackConverter extends PaletteColorConverter {
    /**
     * Carried across iterations and reset to 0 after each write. The last pixel of a row always
     * forces a write, so no bits carry over into the next row.
     */
    private byte currentByte;

    @Override
    protected void convertLineShifted(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int startShift) {
        for (int row = 0; row < height; row++) {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int destIndex = row * destinationStride + destinationOffset;
            int shift = startShift;
            for (int col = 0; col < width; col++) {
                int pixelOffset = col * this.bytesPerLine;
                // The two bytes at col * bytesPerLine are read low byte first. Red is bits 10–14,
                // green bits 5–9 and blue bits 0–4; a field of 31 scales to 255.0, plus 0.5,
                // before conversion.
                int rgb555 = source[rowStart + pixelOffset] & 0xff | (source[rowStart + pixelOffset + 1] & 0xff) << 8;
                // 8.2258... = 255 / 31, widens each 5-bit channel to 8 bits
                int argb = 0xff000000
                        | TypeHelper.toInt(Double.valueOf(8.225806451612904
                        * ((rgb555 & 0x7c00) >> 10) + 0.5), 14) << 16
                        | TypeHelper.toInt(Double.valueOf(8.225806451612904
                        * ((rgb555 & 0x3e0) >> 5) + 0.5), 14) << 8
                        | TypeHelper.toInt(Double.valueOf(8.225806451612904
                        * (rgb555 & 0x1f) + 0.5), 14);
                int colorIndex = palette.lookup(argb);
                if (colorIndex > this.maxColorIndex) {
                    colorIndex = this.defaultIndex;
                }
                this.currentByte = (byte) (this.currentByte & 0xff | (byte) (colorIndex << shift) & 0xff);
                // With destinationBitDepth 4 and startShift 4, the first index fills the high
                // nibble and shift drops to 0. The second fills the low nibble, shift drops to -4,
                // and the byte is written. Odd widths write a half-filled byte at the last pixel.
                shift -= this.destinationBitDepth;
                if (shift < 0 || col + 1 == width) {
                    // Later bytes in a row start at bitShift; startShift applies only to each
                    // row's first byte.
                    shift = this.bitShift;
                    destination[destIndex++] = this.currentByte;
                    this.currentByte = 0;
                }
            }
        }
    }
}
