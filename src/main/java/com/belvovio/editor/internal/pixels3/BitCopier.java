/*
 * Copies runs of bits between byte arrays whose offsets need not be byte-aligned. Bit offsets
 * inside a byte count from the most significant bit. Each round takes the bits left in the current
 * source byte and writes them to at most two destination bytes through mergeBits.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.globalization.MathHelper;

public class BitCopier {
    // Copies bitCount bits between byte arrays at arbitrary bit offsets.
    public static void copyBits(byte[] source, int sourceBitOffset, byte[] destination, int destBitOffset, int bitCount) {
        int remaining = bitCount;
        int srcOffset = sourceBitOffset;
        int dstOffset = destBitOffset;

        while (remaining > 0) {
            int srcBit = srcOffset % 8;
            byte srcByte = source[srcOffset / 8];
            // A round never crosses a source byte boundary. Copying 5 bits from source offset 6
            // takes 2 bits, then 3.
            int bitsThisRound = MathHelper.min(8 - srcBit, remaining);
            int dstBit = dstOffset % 8;
            byte dstByte = destination[dstOffset / 8];
            // Caps the first write at the end of the current destination byte. With source offset
            // 0, destination offset 5 and 8 bits, 3 bits go here and 5 spill into the next byte.
            int copyBits = MathHelper.min(8 - dstBit, bitsThisRound);
            // mergeBits writes its result through a one-element array, which is stored back
            // afterwards.
            byte[] dstArray = new byte[]{dstByte};
            mergeBits(srcByte, srcBit, dstArray, dstBit, copyBits);
            destination[dstOffset / 8] = dstArray[0];
            dstOffset += copyBits;
            if (bitsThisRound > copyBits) {
                dstArray[0] = destination[dstOffset / 8];
                mergeBits(srcByte, srcBit + copyBits, dstArray, dstOffset % 8, bitsThisRound - copyBits);
                destination[dstOffset / 8] = dstArray[0];
                dstOffset += bitsThisRound - copyBits;
            }

            remaining -= bitsThisRound;
            srcOffset += bitsThisRound;
        }

    }

    private static void mergeBits(byte source, int sourceBitOffset, byte[] destination, int destBitOffset, int bitCount) {
        // The mask is bitCount ones starting destBitOffset bits from the top. The source field is
        // shifted to the low bits, then to the top of an int to drop the bits before it, then down
        // to destBitOffset, and OR-ed into the cleared slot.
        destination[0] = (byte) ((255 & destination[0]) & ~(255 >> 8 - destBitOffset - bitCount << 32 - bitCount >>> 24 + destBitOffset) | (255 & source) >> 8 - sourceBitOffset - bitCount << 32 - bitCount >>> 24 + destBitOffset);
    }
}
