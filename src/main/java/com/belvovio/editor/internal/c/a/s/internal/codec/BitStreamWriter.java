/*
 * Packs variable-length bit fields, most significant first, into a 32-bit accumulator and emits
 * them as bytes to a MarkerWriter; any byte following 0xFF carries only 7 data bits under a zero
 * top bit. As a BlockCoder it forwards each line to the ScanLineBuffer for its channel and does
 * nothing on skipBlock. finish flushes the bits still pending at the end of a scan.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

public class BitStreamWriter implements BlockCoder {
    /**
     * Pending bits sit at the top of the low 32 bits; freeBits counts the unused low bits, 32
     * meaning empty.
     */
    private long bitBuffer;
    private int freeBits;
    /**
     * Set when the last emitted byte was 0xFF; it limits the next byte to 7 data bits, even across
     * calls.
     */
    private boolean lastWasFF;
    private MarkerWriter output;
    private int byteCount;
    private ScanLineBuffer[] targets;

    public BitStreamWriter(final MarkerWriter output) {
        this.output = output;
        this.freeBits = 32;
        this.bitBuffer = 0L;
        this.lastWasFF = false;
        this.byteCount = 0;
    }

    @Override
    public final void setTargets(final ScanLineBuffer[] targets) {
        this.targets = targets;
    }

    @Override
    public final void encodeBlock(final int channel, final byte[] block, final int offsets, final int remaining, final int length) {
        // setTargets must have supplied a target for this channel.
        this.targets[channel].write(block, offsets, remaining, length);
    }

    @Override
    public final void skipBlock(final int channel, final byte[] previousBlock, final int offsets, final int remaining, final int length) {
    }

    @Override
    public final void finish() {
        this.flushBytes();
        if (this.lastWasFF) {
            // A byte after 0xFF holds one bit fewer, so one fewer zero bit is written in that
            // case.
            this.writeBits(0, (this.freeBits - 1) % 8);
        }
        else {
            this.writeBits(0, this.freeBits % 8);
        }
        this.flushBytes();
        // Only checked in debug builds of the assertion helper; a correct scan ends with the
        // accumulator empty.
        Debug2.assertConditionWithMessage(this.freeBits == 32, "The number of free bits must be equal to 32 after all bits in the scan has been encoded.");
    }

    public final void writeMask(final int remaining) {
        // Writes remaining one bits; 3 gives 0b111.
        this.writeBits((1 << remaining) - 1, remaining);
    }

    public final void writeBits(final int value, final int remaining) {
        Debug2.assertConditionWithMessage(remaining < 32 && remaining >= 0, "The number of bits must be in range [0, 32).");
        // value must fit in remaining bits, 0 to 31. With room left it is ORed in just below the
        // pending bits: from empty, writing 0b101 as 3 bits leaves freeBits 29 and those bits at
        // positions 31 to 29.
        final int mask = (1 << remaining) - 1;
        Debug2.assertConditionWithMessage((value | mask) == mask, "Not used bits must be set to zero.");
        this.freeBits -= remaining;
        if (this.freeBits >= 0) {
            this.bitBuffer = ((this.bitBuffer | (value & 0xFFFFFFFFL & 0xFFFFFFFFL) << (this.freeBits & 0x1F)) & 0xFFFFFFFFL);
        }
        else {
            // Overflow case: the top part of value fills the free low bits, the full buffer is
            // flushed, and the rest goes in at the top once freeBits is non-negative; bits shifted
            // past 32 are dropped by the mask.
            this.bitBuffer = ((this.bitBuffer | (value & 0xFFFFFFFFL & 0xFFFFFFFFL) >> -this.freeBits) & 0xFFFFFFFFL);
            this.flushBytes();
            // Bytes after 0xFF free only 7 bits each, so one flush of four bytes may leave
            // freeBits negative and need a second.
            if (this.freeBits < 0) {
                this.bitBuffer = ((this.bitBuffer | (value & 0xFFFFFFFFL & 0xFFFFFFFFL) >> -this.freeBits) & 0xFFFFFFFFL);
                this.flushBytes();
            }
            Debug2.assertConditionWithMessage(this.freeBits >= 0, "The number of free bits must be equal to or greater than zero.");
            this.bitBuffer = ((this.bitBuffer | (value & 0xFFFFFFFFL & 0xFFFFFFFFL) << (this.freeBits & 0x1F)) & 0xFFFFFFFFL);
        }
    }

    // After a 0xFF byte only 7 bits are written to the next byte (bit stuffing)
    public final void flushBytes() {
        // Emits bytes from the top of the accumulator, at most four per call, while freeBits is
        // below 32.
        for (int i = 0; i < 4 && this.freeBits < 32; ++i) {
            byte bits;
            if (this.lastWasFF) {
                // Shifting by 25 takes only the top 7 bits, which keeps the emitted byte's highest
                // bit 0.
                bits = (byte)(((this.bitBuffer & 0xFFFFFFFFL & 0xFFFFFFFFL) >> 25 & 0xFFFFFFFFL & 0xFFL & 0xFFFFFFFFL));
                this.output.writeByte5(bits);
                this.bitBuffer = ((this.bitBuffer & 0xFFFFFFFFL) << 7 & 0xFFFFFFFFL);
                this.freeBits += 7;
            }
            else {
                bits = (byte)(((this.bitBuffer & 0xFFFFFFFFL & 0xFFFFFFFFL) >> 24 & 0xFFFFFFFFL & 0xFFL & 0xFFFFFFFFL));
                this.output.writeByte5(bits);
                this.bitBuffer = ((this.bitBuffer & 0xFFFFFFFFL) << 8 & 0xFFFFFFFFL);
                this.freeBits += 8;
            }
            this.lastWasFF = ((bits & 0xFF) == 0xFF);
            ++this.byteCount;
        }
    }
}
