/*
 * Reduces two-byte samples to one byte each by copying the first byte of every pair in the whole
 * data array into outputData, starting at index zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class Bits16ToBits8Converter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] data, int sourceOffset, int offsetBits,
                               int width, int height, byte[] outputData, int destinationOffset, int destinationLineLength) {
        int index = 0;
        for (int offset = 0; offset < data.length; offset += 2) {
            outputData[index++] = data[offset];
        }
    }
}
