/*
 * Walks idx rows of stride pixels, reading source rows sourceLineSize apart and writing three
 * bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

/**
 * Converts three-byte pixels by summing the base class lookup table entries
 * of each sample for every output channel.
 */
public class TripleLookupConverter extends YccLookupConverter {

    @Override
    protected void convertLine(byte[] bitmap, int lineSize, int srcLineSize, int stride, int idx,
                               byte[] buffer, int startIndex, int srcLeft) {
        // The destination index starts at 0 and is never reset, so output rows are packed back to
        // back with no row padding.
        int destIndex = 0;
        int row = 0;
        while (row < idx) {
            int sourceIndex = this.sourceLineSize * row;
            int column = 0;
            while (column < stride) {
                byte first = bitmap[sourceIndex++];
                byte second = bitmap[sourceIndex++];
                byte third = bitmap[sourceIndex++];
                // Each channel indexes a separate 256-entry slice per source byte, with the third
                // byte using the lowest slice. The sum is shifted right by 16 and cast to byte,
                // keeping its low 8 bits, so table entries carry 16 fraction bits.
                buffer[destIndex++] = (byte)((
                        this.lookupTable[(third & 0xff) + 0]
                      + this.lookupTable[(second & 0xff) + 256]
                      + this.lookupTable[(first & 0xff) + 0x200]) >> 16);
                buffer[destIndex++] = (byte)((
                        this.lookupTable[(third & 0xff) + 0x300]
                      + this.lookupTable[(second & 0xff) + 0x400]
                      + this.lookupTable[(first & 0xff) + 0x500]) >> 16);
                buffer[destIndex++] = (byte)((
                        this.lookupTable[(third & 0xff) + 0x500]
                      + this.lookupTable[(second & 0xff) + 0x600]
                      + this.lookupTable[(first & 0xff) + 0x700]) >> 16);
                column++;
            }
            row++;
        }
    }
}
