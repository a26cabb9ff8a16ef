/*
 * Turns each gray byte into a three-byte pixel: the gray value followed by two 0x80 bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class GrayToChromaNeutralConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        int destIndex = 0;
        // Covers all of source from index 0 and writes from destination index 0 whatever the
        // offset, size and stride arguments, so destination needs at least three times
        // source.length bytes.
        for (int i = 0; i < source.length; i++) {
            destination[destIndex++] = source[i];
            // neutral chroma (0x80) for both colour-difference channels
            destination[destIndex++] = (byte) -128;
            destination[destIndex++] = (byte) -128;
        }
    }
}
