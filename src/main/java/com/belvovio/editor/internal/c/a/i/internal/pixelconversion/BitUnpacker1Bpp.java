/*
 * Expands data stored at one bit per pixel into ARGB ints, where a clear bit becomes white and a
 * set bit becomes black. It uses a precomputed table that gives eight colors for each of the 256
 * byte values.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;

public class BitUnpacker1Bpp implements BlockBody {
    // For every byte value, the colors of its eight pixels, most significant bit first.
    private static final int[][] bitExpansionTable;

    public BitUnpacker1Bpp() {
    }

    static {
        // Index 0 is white and index 1 is black, so each bit selects its color directly; byte 0x80
        // maps to one black followed by seven whites.
        int[] colors = new int[]{ArgbColorUtils.getWhite(), ArgbColorUtils.getBlack()};
        bitExpansionTable = new int[256][];

        for (int byteIndex = 0; byteIndex < bitExpansionTable.length; ++byteIndex) {
            bitExpansionTable[byteIndex] = new int[8];

            for (int bitIndex = 0; bitIndex < 8; ++bitIndex) {
                bitExpansionTable[byteIndex][bitIndex] = colors[byteIndex >> 7 - bitIndex & 1];
            }
        }

    }

    @Override
    public void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
        // srcBitIndex is the starting bit in src[srcIndex], counted from the most significant bit,
        // and it resets to 0 after the first chunk; channelIndex is ignored.
        int pixCount = pixelsCount;
        while (pixCount > 0) {
            // Bit position within the current byte where this chunk ends.
            int processCount = MathUtils.min(8 - srcBitIndex, pixCount) + srcBitIndex;
            System.arraycopy(bitExpansionTable[src[srcIndex] & 255], srcBitIndex, dst, dstIndex, processCount - srcBitIndex);
            dstIndex += processCount - srcBitIndex;
            pixCount -= processCount - srcBitIndex;
            srcBitIndex = 0;
            // srcIndex advances only when a chunk reaches the end of its byte. Example: with
            // srcBitIndex 3 and 10 pixels, the first chunk copies 5 colors and moves to the next
            // byte, and the second copies 5 colors and stops mid-byte.
            if (processCount % 8 == 0) {
                srcIndex++;
            }
        }

    }
}
