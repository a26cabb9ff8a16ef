/*
 * Keeps the first byte of each three-byte group in the whole data array and writes them
 * consecutively into outputData from index zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class Rgb24ChannelExtractor extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] data, int sourceOffset, int offsetBits,
                               int width, int height, byte[] outputData, int destinationOffset, int destinationLineLength) {
        int index = 0;

        for (int offset = 0; offset < data.length; offset += 3) {
            outputData[index++] = data[offset];
        }
    }
}
