/*
 * Packs variable-length bit fields into bytes for a JPEG stream writer. Bits fill a 32-bit
 * accumulator from its top, and freeBits counts the unused low bits. emitBytes moves whole bytes
 * out; after a 0xFF byte the next byte carries only seven data bits, with its top bit zero. flush
 * pads the last byte with zeros and must leave the accumulator empty.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;

public class JpegLsBitWriter implements JpegLsSegmentWriter {

    private final JpegStreamWriter sink;
    private boolean lastByteFF;
    private long bitAccumulator;
    private int freeBits;
    private int bytesWritten;
    private JpegLsRowStream[] segments;

    public JpegLsBitWriter(JpegStreamWriter stream) {
        this.sink = stream;
        this.freeBits = 32;
        this.bitAccumulator = 0;
        this.lastByteFF = false;
        this.bytesWritten = 0;
    }

    @Override
    public void setRows(JpegLsRowStream[] segments) {
        this.segments = segments;
    }

    @Override
    public void readLine(int index, byte[] buffer, int bufIndex, int length, int format) {
        // Delegates to writeRow of the row stream at index, so setRows must have been called
        // first.
        segments[index].writeRow(buffer, bufIndex, length, format);
    }

    @Override
    public void writeLine(int index, byte[] target, int offset, int length, int format) {
    }

    @Override
    public void flush() {
        emitBytes();
        if (lastByteFF) {
            // A byte that follows 0xFF holds only seven bits, so padding is counted from one bit
            // less.
            writeBits(0, (freeBits - 1) % 8);
        } else {
            writeBits(0, freeBits % 8);
        }
        emitBytes();
        Trace.assertTrueWithMessage(freeBits == 32, "The number of free bits must be equal to 32 after all bits in the scan has been encoded.");
    }

    public void writeOnes(int length) {
        writeBits((1 << length) - 1, length);
    }

    /**
     * bitCount holds the value and bits holds its width. If the value fits, it is shifted into
     * place. Otherwise its high part fills the remaining bits, bytes are emitted, and the rest is
     * shifted in, with the 32-bit mask dropping bits already written. From an empty accumulator,
     * writeBits(5, 3) leaves freeBits at 29 with 101 in the top three bits.
     */
    public void writeBits(int bitCount, int bits) {
        Trace.assertTrueWithMessage(bits < 32 && bits >= 0, "The number of bits must be in range [0, 32).");
        final int validMask = (1 << bits) - 1;
        Trace.assertTrueWithMessage((bitCount | validMask) == validMask, "Not used bits must be set to zero.");

        freeBits -= bits;
        if (freeBits >= 0) {
            bitAccumulator = ((bitAccumulator & 0xffffffffL) | ((bitCount & 0xffffffffL) << (freeBits & 31) & 0xffffffffL)) & 0xffffffffL;
            return;
        }

        bitAccumulator = ((bitAccumulator & 0xffffffffL) | ((bitCount & 0xffffffffL) >> -freeBits & 0xffffffffL)) & 0xffffffffL;
        emitBytes();

        // A second round is needed when stuffed seven-bit bytes freed too little room for the rest
        // of the value.
        if (freeBits < 0) {
            bitAccumulator = ((bitAccumulator & 0xffffffffL) | ((bitCount & 0xffffffffL) >> -freeBits & 0xffffffffL)) & 0xffffffffL;
            emitBytes();
        }

        Trace.assertTrueWithMessage(freeBits >= 0, "The number of free bits must be equal to or greater than zero.");
        bitAccumulator = ((bitAccumulator & 0xffffffffL) | ((bitCount & 0xffffffffL) << (freeBits & 31) & 0xffffffffL)) & 0xffffffffL;
    }

    public void emitBytes() {
        for (int i = 0; i < 4 && freeBits < 32; i++) {
            byte value;
            if (lastByteFF) {
                value = (byte) ((bitAccumulator & 0xffffffffL) >> 25 & 0xff);
                sink.writeByte(value);
                bitAccumulator = (bitAccumulator & 0xffffffffL) << 7 & 0xffffffffL;
                freeBits += 7;
            } else {
                value = (byte) ((bitAccumulator & 0xffffffffL) >> 24 & 0xff);
                sink.writeByte(value);
                bitAccumulator = (bitAccumulator & 0xffffffffL) << 8 & 0xffffffffL;
                freeBits += 8;
            }

            lastByteFF = (value & 0xFF) == 0xff;
            bytesWritten++;
        }
    }

    public int estimateLength() {
        // Counts the bytes already sent plus the whole bytes still waiting in the accumulator; a
        // partial byte is not counted.
        return bytesWritten + (32 - freeBits) / 8;
    }
}
