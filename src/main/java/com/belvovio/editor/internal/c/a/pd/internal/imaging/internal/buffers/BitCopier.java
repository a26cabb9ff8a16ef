/*
 * Copies a run of bits between byte arrays, or into a ByteRasterBuffer, with bits numbered from
 * the most significant bit of each byte. Each loop step takes the bits left in the current source
 * byte. It writes as many as fit in the current target byte through writeBits, then spills the
 * rest into the next target byte. Both offsets then advance by the step's count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public final class BitCopier {
    public static void copyBits(byte[] source, int sourceBitOffset, byte[] target, int targetBitOffset, int remaining) {
        while (remaining > 0) {
            // The source byte is masked to 0..255 so that the shifts inside writeBits see no sign
            // bits.
            int srcBitPos = (int) ((long) sourceBitOffset % 8);
            int srcBytePos = (int) ((long) sourceBitOffset / 8);
            int srcBitCount = (int) (source[srcBytePos]) & 255;

            // A step never crosses a source byte boundary. Because 8 - srcBitPos is at most 8, it
            // can cross at most one target boundary.
            int writeCount = ExtendedMath.min(8 - srcBitPos, remaining);
            int bitOffset = targetBitOffset;
            int byteIndex = targetBitOffset / 8;
            int tgtBitPos = bitOffset % 8;
            int tgtBytePos = byteIndex;
            int tgtBitCount = target[tgtBytePos];
            // Example: with source offset 8, target offset 6 and 7 bits left, writeCount is 7.
            // Only 2 bits fit in target byte 0 at bit 6, and the other 5 go to byte 1 starting at
            // bit 0.
            int tmpWriteCount = ExtendedMath.min(8 - tgtBitPos, writeCount);
            {
                byte[] value = new byte[]{(byte) tgtBitCount};
                writeBits((byte) srcBitCount, srcBitPos, value, tgtBitPos, tmpWriteCount);
                target[tgtBytePos] = value[0];
            }

            targetBitOffset += tmpWriteCount;
            if (writeCount > tmpWriteCount) {
                int nextBitOffset = targetBitOffset;
                int nextByteIndex = targetBitOffset / 8;
                tgtBitPos = nextBitOffset % 8;
                tgtBytePos = nextByteIndex;
                tgtBitCount = target[tgtBytePos];
                byte[] value = new byte[]{(byte) tgtBitCount};
                // The spilled bits start tmpWriteCount positions further into the same source
                // byte.
                writeBits((byte) srcBitCount, srcBitPos + tmpWriteCount, value, tgtBitPos, writeCount - tmpWriteCount);
                target[tgtBytePos] = value[0];
                targetBitOffset += writeCount - tmpWriteCount;
            }

            remaining -= writeCount;
            sourceBitOffset += writeCount;
        }
    }

    /**
     * Same algorithm as the array overload, but each target byte is read and written through
     * getByteAt and setByteAt.
     */
    public static void copyBits(byte[] source, int sourceBitOffset, ByteRasterBuffer target, int targetBitOffset, int remaining) {
        while (remaining > 0) {
            int srcBitPos = (int) ((long) sourceBitOffset % 8);
            int srcBytePos = (int) ((long) sourceBitOffset / 8);
            int srcBitCount = (int) (source[srcBytePos]) & 255;

            int writeCount = ExtendedMath.min(8 - srcBitPos, remaining);
            int bitOffset = targetBitOffset;
            int byteIndex = targetBitOffset / 8;
            int tgtBitPos = bitOffset % 8;
            int tgtBytePos = byteIndex;
            int tgtBitCount = target.getByteAt(tgtBytePos);
            int tmpWriteCount = ExtendedMath.min(8 - tgtBitPos, writeCount);
            {
                byte[] value = new byte[]{(byte) tgtBitCount};
                writeBits((byte) srcBitCount, srcBitPos, value, tgtBitPos, tmpWriteCount);
                target.setByteAt(tgtBytePos, value[0]);
            }

            targetBitOffset += tmpWriteCount;
            if (writeCount > tmpWriteCount) {
                int nextBitOffset = targetBitOffset;
                int nextByteIndex = targetBitOffset / 8;
                tgtBitPos = nextBitOffset % 8;
                tgtBytePos = nextByteIndex;
                tgtBitCount = target.getByteAt(tgtBytePos);
                byte[] value = new byte[]{(byte) tgtBitCount};
                writeBits((byte) srcBitCount, srcBitPos + tmpWriteCount, value, tgtBitPos, writeCount - tmpWriteCount);
                target.setByteAt(tgtBytePos, value[0]);
                targetBitOffset += writeCount - tmpWriteCount;
            }

            remaining -= writeCount;
            sourceBitOffset += writeCount;
        }
    }

    // Replaces bitCount bits of target[0], counted from the most significant bit at targetPos,
    // with the bits of source that start at sourcePos.
    private static void writeBits(byte source, int sourcePos, byte[] target, int targetPos, int bitCount) {
        // Both halves shift the wanted bits to the low end, use << (32 - bitCount) to drop
        // everything above them, and then >>> (24 + targetPos) to place them at targetPos from the
        // top of the low byte. For targetPos 6 and bitCount 2, the mask is 0b11, so only the last
        // two bits change.
        target[0] = (byte) (((((target[0] & 0xFF) & ~(((((0xFF >>> (8 - targetPos - bitCount)) & 0xFF)) << (32 - bitCount)) >>> (24 + targetPos))) | ((((source & 0xFF) >>> (8 - sourcePos - bitCount)) << (32 - bitCount)) >>> (24 + targetPos)))));
    }

    private BitCopier() {
    }
}
