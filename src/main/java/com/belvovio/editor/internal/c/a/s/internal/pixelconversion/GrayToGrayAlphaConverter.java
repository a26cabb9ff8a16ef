/*
 * Pairs every source byte with an opaque 0xFF alpha byte, writing from destination index 0.
 * Offsets, sizes and strides are not used, so destination needs twice source.length bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class GrayToGrayAlphaConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        int destIndex = 0;
        for (int i = 0; i < source.length; i++) {
            destination[destIndex] = source[i];
            destination[destIndex + 1] = (byte) -1;
            destIndex += 2;
        }
    }
}
