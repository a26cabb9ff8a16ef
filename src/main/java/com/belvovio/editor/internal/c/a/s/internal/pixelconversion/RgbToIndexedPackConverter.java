/*
 * Maps three-byte pixels, read as red, green and blue, to palette indices. It packs several
 * indices into each destination byte with the same shift-and-write scheme as the 5-5-5 variant,
 * and any index above maxColorIndex is replaced by defaultIndex before packing.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class RgbToIndexedPackConverter extends PaletteColorConverter {
    private byte currentByte;

    @Override
    protected void convertLineShifted(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int startShift) {
        for (int row = 0; row < height; row++) {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int destIndex = row * destinationStride + destinationOffset;
            int shift = startShift;
            int srcIndex = rowStart;
            for (int col = 0; col < width; col++) {
                // Source bytes 0x12, 0x34, 0x56 become 0xFF123456.
                int argb = 0xff000000 | (source[srcIndex++] & 0xff) << 16 | (source[srcIndex++] & 0xff) << 8 | source[srcIndex++] & 0xff;
                int colorIndex = palette.lookup(argb);
                if (colorIndex > this.maxColorIndex) {
                    colorIndex = this.defaultIndex;
                }
                this.currentByte = (byte) (this.currentByte & 0xff | (byte) (colorIndex << shift) & 0xff);
                shift -= this.destinationBitDepth;
                // Writing on the row's last pixel ends every row on a byte boundary and leaves
                // currentByte at 0.
                if (shift < 0 || col + 1 == width) {
                    shift = this.bitShift;
                    destination[destIndex++] = this.currentByte;
                    this.currentByte = 0;
                }
            }
        }
    }
}
