/*
 * Packs variable-length codes into a 32-bit buffer, most significant bit first, and emits whole
 * bytes to a JpegDataWriter2. After each 0xFF byte the next byte carries only 7 data bits, so its
 * top bit is a stuffed zero. Callers write codes with writeBits or writeOnes and must call flush
 * at the end of a scan.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

public class BitWriter implements ScanEncoder {
    private long bitBuffer;
    /**
     * Counts the unused low bits of the buffer; it can briefly exceed 32 when flushBuffer emits a
     * partial byte.
     */
    private int freeBits;
    private final JpegDataWriter2 output;
    private boolean pendingFF;
    private int bytesWritten;
    private RowWriter[] streams;

    public BitWriter(JpegDataWriter2 output) {
        this.output = output;
        this.freeBits = 32;
        this.bitBuffer = 0;
        this.pendingFF = false;
        this.bytesWritten = 0;
    }

    @Override
    public void setStreams(RowWriter[] streams) {
        this.streams = streams;
    }

    @Override
    public void writeData(int idx, byte[] data, int offset, int length, int stride) {
        // setStreams must be called before this.
        this.streams[idx].writeRow(data, offset, length, stride);
    }

    @Override
    public void skipData(int idx, byte[] data, int offset, int length, int stride) {
    }

    @Override
    public void flush() {
        // With 3 bits pending (29 free), flushBuffer emits them in one byte and freeBits becomes
        // 37; padding by 37 % 8 = 5 brings it back to 32.
        flushBuffer();
        if (pendingFF)
            writeBits(0, (freeBits - 1) % 8);
        else
            writeBits(0, freeBits % 8);
        flushBuffer();
        Diagnostics.require(freeBits == 32, "The number of free bits must be equal to 32 after all bits in the scan has been encoded.");
    }

    public void writeOnes(int count) {
        final int ones = (1 << count) - 1;
        writeBits(ones, count);
    }

    public void writeBits(int data, int count) {
        Diagnostics.require(count < 32 && count >= 0, "The number of bits must be in range [0, 32).");
        int mask = (1 << count) - 1;
        Diagnostics.require((data | mask) == mask, "Not used bits must be set to zero.");

        freeBits -= count;
        if (freeBits >= 0) {
            bitBuffer |= (((long) data & 0xFFFFFFFFL) << (freeBits & 0x1F)) & 0xFFFFFFFFL;
        }
        else {
            // The code does not fit, so its high bits are placed first, bytes are emitted, and
            // then the low bits are placed. A second pass is needed only when stuffed bytes freed
            // 7 bits each.
            bitBuffer |= ((long) data & 0xFFFFFFFFL) >> -freeBits;
            flushBuffer();
            if (freeBits < 0) {
                bitBuffer |= ((long) data & 0xFFFFFFFFL) >> -freeBits;
                flushBuffer();
            }

            Diagnostics.require(freeBits >= 0, "The number of free bits must be equal to or greater than zero.");
            bitBuffer |= (((long) data & 0xFFFFFFFFL) << (freeBits & 0x1F)) & 0xFFFFFFFFL;
        }
    }

    public void flushBuffer() {
        byte lastByte;
        for (int i = 0; i < 4 && freeBits < 32; i++) {
            if (pendingFF) {
                // After 0xFF only the top 7 bits are taken, so the emitted byte's high bit is 0.
                lastByte = (byte) (((bitBuffer & 0xFFFFFFFFL) >> 25) & 0xFFFFFFFFL & 0xFFL & 0xFFFFFFFFL);
                output.writeByte(lastByte);
                bitBuffer = ((bitBuffer & 0xFFFFFFFFL) << 7) & 0xFFFFFFFFL;
                freeBits += 7;
            }
            else {
                lastByte = (byte) (((bitBuffer & 0xFFFFFFFFL) >> 24) & 0xFFFFFFFFL & 0xFFL & 0xFFFFFFFFL);
                output.writeByte(lastByte);
                bitBuffer = ((bitBuffer & 0xFFFFFFFFL) << 8) & 0xFFFFFFFFL;
                freeBits += 8;
            }

            pendingFF = (lastByte & 0xFF) == 0xFF;
            bytesWritten++;
        }
    }

    public int getLength() {
        return bytesWritten + (32 - freeBits) / 8;
    }
}
