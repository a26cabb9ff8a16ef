/*
 * Converts four-byte pixels to three bytes. Each output is the sum of three lookupTable entries,
 * one per input byte, shifted right by 16, and the fourth input byte is ignored.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class YccToRgbConverter extends YccLookupConverter {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int destIndex = row * destinationStride + destinationOffset;
            int srcIndex = rowStart;
            for (int col = 0; col < width; col++) {
                byte first = source[srcIndex++];
                byte second = source[srcIndex++];
                byte third = source[srcIndex++];
                // fourth source byte is skipped
                srcIndex++;
                // Equal inputs v give v, since 0.299 + 0.587 + 0.114 = 1.
                destination[destIndex++] = (byte) (this.lookupTable[(first & 0xff) + 0] + this.lookupTable[(second & 0xff) + 256] + this.lookupTable[(third & 0xff) + 512] >> 16);
                // The weights -0.16874, -0.33126 and 0.5 sum to 0, so three equal inputs give 128
                // from the offset in block 1280.
                destination[destIndex++] = (byte) (this.lookupTable[(first & 0xff) + 768] + this.lookupTable[(second & 0xff) + 1024] + this.lookupTable[(third & 0xff) + 1280] >> 16);
                // Reuses block 1280 for the first input's weight of 0.5.
                destination[destIndex++] = (byte) (this.lookupTable[(first & 0xff) + 1280] + this.lookupTable[(second & 0xff) + 1536] + this.lookupTable[(third & 0xff) + 1792] >> 16);
            }
        }
    }
}
