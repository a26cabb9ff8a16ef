/*
 * Packs variable-length bit codes, most significant bit first, into a byte buffer and hands
 * completed bytes to an IAdvancedBufferProcessor. writeBits ORs each code into the buffer, so the
 * buffer must hold zeros wherever bits land, and flushBuffer keeps that true after each hand-off.
 * byteIndex comes from BitBuffer and counts completed bytes. bitsLeft tracks the free low bits of
 * the byte at byteIndex.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ShiftTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;

import java.util.Arrays;

public class BitWriter extends BitBuffer {

    private final IAdvancedBufferProcessor rowSink;
    private final byte[] buffer;
    private final int bufferLength;
    private int bitsLeft = 8;

    public BitWriter(IAdvancedBufferProcessor rowSink, int size) {
        super();
        this.rowSink = rowSink;
        buffer = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, size);
        bufferLength = buffer.length;
    }

    /**
     * Pads out a partly written byte by skipping its free bits, which stay zero. An untouched byte
     * (bitsLeft 8) is left as it is.
     */
    public void nextByte() {
        if (bitsLeft != 8) {
            byteIndex++;
            bitsLeft = 8;
        }
    }

    /**
     * Only complete bytes are flushed, so a row that ends mid-byte needs nextByte first, or its
     * last bits stay in the buffer and run into the next row.
     */
    public void endRow() {
        flushBuffer();
        rowSink.finishRow();
    }

    /**
     * Where the next bit goes in the current byte, counted from its low end: 8 when nothing has
     * been written to it yet, 1 when only its last bit is free.
     */
    public int getBitPosition() {
        return bitsLeft;
    }

    public void writeBits(CodeEntry entry) {
        // The entry's mode is used as the bit count and its length as the bit pattern.
        int count = entry.getMode();
        int value = entry.getLength();
        // Example: with bitsLeft 3 and count 5, the top 3 bits go into the low end of the current
        // byte. The last 2 bits then fill bits 7 and 6 of the next byte, leaving bitsLeft at 6.
        while (count > bitsLeft) {
            buffer[byteIndex] = (byte) ((buffer[byteIndex] & 0xFF)
                    | (value >> (count - bitsLeft)));
            count -= bitsLeft;
            byteIndex++;
            bitsLeft = 8;
        }
        int mask = ShiftTable.getMasks()[count];
        buffer[byteIndex] = (byte) ((buffer[byteIndex] & 0xFF)
                | ((byte) ((value & mask) << (bitsLeft - count)) & 0xFF));
        bitsLeft -= count;
        if (bitsLeft == 0) {
            byteIndex++;
            bitsLeft = 8;
        }

        // Flushes once fewer than three bytes remain from byteIndex to the end, so the next code
        // has room.
        if ((byteIndex + 3) > bufferLength) {
            flushBuffer();
        }
    }

    private void flushBuffer() {
        if (byteIndex > 0) {
            rowSink.processBuffer(buffer, byteIndex);
            if (bitsLeft == 8) {
                Arrays.fill(buffer, (byte) 0);
            } else {
                // keep the partially written byte at the start of the buffer
                buffer[0] = buffer[byteIndex];
                Arrays.fill(buffer, 1, buffer.length, (byte) 0);
            }
            byteIndex = 0;
        }
    }

}
