/*
 * Reads a compressed bit stream most-significant bit first from a StreamContainer2, keeping up to
 * 32 upcoming bits left-aligned in a cache refilled from a 40000-byte buffer. Refills load four
 * bytes at once while no 0xFF is near, and otherwise go byte by byte, treating a 0xFF as carrying
 * a stuffed bit and stopping at a 0xFF whose next byte has its top bit set. readBits, readBit,
 * readUnary and peekByte all draw on that one cache, and finish checks at the end that the reader
 * stands at such a 0xFF with no set bits left cached.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;

public class BitReader implements BlockCoder {
    private final StreamContainer2 source;
    /**
     * One buffer per component index; setTargets must run before skipBlock.
     */
    private ScanLineBuffer[] targets;
    private byte[] buffer;
    private int pos;
    private int bufferLimit;
    /**
     * Unread bits sit at the top of the low 32 bits, bit 31 being the next one; validBits says how
     * many of them are valid.
     */
    private long bitCache;
    private int validBits;
    /**
     * Index of the next 0xFF at or after pos; its starting value of 0 sends the first refill down
     * the byte-by-byte path.
     */
    private int nextMarkerPos;

    public BitReader(final StreamContainer2 source) {
        this.source = source;
        this.buffer = new byte[40000];
        this.pos = 0;
        this.bufferLimit = 0;
    }

    @Override
    public final void setTargets(final ScanLineBuffer[] targets) {
        this.targets = targets;
    }

    @Override
    public final void encodeBlock(final int component, final byte[] source, final int offsetA, final int rowIndex, final int length) {
    }

    @Override
    public final void skipBlock(final int component, final byte[] buffer, final int offset, final int rows, final int length) {
        this.targets[component].read(buffer, offset, rows, length);
    }

    @Override
    public final void finish() {
        // If the next buffered byte is not 0xFF, one more bit is consumed, and the byte at pos
        // must then be 0xFF.
        if ((buffer[pos] & 0xFF) != 255) {
            readBit();
            if ((buffer[pos] & 0xFF) != 255) {
                throw new XmpException2("TooMuchCompressedData");
            }
        }

        // Any set bit still cached at this point counts as surplus data.
        if ((bitCache & 0xffffffffL) != 0L) {
            throw new XmpException2("TooMuchCompressedData");
        }
    }

    public final int getRemaining() {
        // computeConsumedPosition hands the unread cached bits back to whole bytes, so those bytes
        // count as remaining.
        int consume = computeConsumedPosition();
        return bufferLimit - consume;
    }

    public final int readBits(final int count) {
        if (validBits < count) {
            refillBits();
            // A refill that still falls short means a marker or the end of the buffered data was
            // reached.
            if (validBits < count) {
                throw new XmpException2("InvalidCompressedData");
            }
        }

        Debug2.assertConditionWithMessage(count != 0 && count <= validBits, "Invalid number of bits for reading.");
        Debug2.assertConditionWithMessage(count < 32, "Invalid number of bits for reading.");
        // Takes the top count bits; with count 3 and a cache of 0xA0000000 the result is 0b101, or
        // 5.
        int r = (int) ((bitCache & 0xffffffffL) >> (32 - count));
        skipBits(count);
        return r;
    }

    public final boolean readBit() {
        if (validBits <= 0) {
            refillBits();
        }
        // The masks reduce to 0x80000000, so this tests bit 31.
        boolean bit = (bitCache & 0xffffffffL & ~0x7fffffffL & 0xffffffffL) != 0L;
        skipBits(1);
        return bit;
    }

    public final int peekByte() {
        if (validBits < 8) {
            refillBits();
        }
        // Returns the next 8 bits without consuming them; PredictiveDecoder uses this as a table
        // index.
        return (int) ((bitCache & 0xffffffffL) >> 24);
    }

    public final int readUnary() {
        // Counts zero bits up to the next 1 and consumes that 1 as well. If the first 16 cached
        // bits are all zero, 15 are skipped and the rest are read one at a time: with 20 zeros and
        // then a 1, q ends at 20.
        final int len = peekUnaryLength();
        if (len >= 0) {
            skipBits(len + 1);
            return len;
        }

        skipBits(15);
        int q = 15;
        while (!readBit())
            q++;

        return q;
    }

    public final void skipBits(final int count) {
        validBits -= count;
        // The 32-bit mask drops the bits shifted out of the cache.
        bitCache = ((bitCache & 0xffffffffL) << (count & 31)) & 0xffffffffL;
    }

    private void fillBuffer() {
        final int bytes = bufferLimit - pos;
        // Compacts and reads more only once 64 or fewer unread bytes remain; pos, bufferLimit and
        // nextMarkerPos all move down by the old pos.
        if (bytes > 64) {
            return;
        }

        for (int i = 0; i < bytes; i++) {
            buffer[i] = buffer[pos + i];
        }

        bufferLimit -= pos;
        nextMarkerPos -= pos;
        pos = 0;
        int read = source.readInto(buffer, bufferLimit, buffer.length - bytes);
        bufferLimit += read;
    }

    private void refillBits() {
        // With at most 24 valid bits, the shift 24 - validBits below is never negative.
        Debug2.assertConditionWithMessage(validBits <= 24, "The number of valid bits should be less than or equal to 24.");
        if (refillFast()) {
            return;
        }

        fillBuffer();
        do {
            if (pos >= bufferLimit) {
                if (validBits <= 0) {
                    throw new XmpException2("InvalidCompressedData");
                }

                return;
            }

            long current = buffer[pos] & 0xFF;
            // A 0xFF that is the last buffered byte, or is followed by a byte with its top bit
            // set, is taken as a marker, so refilling stops there.
            if ((current & 0xffffffffL) == 255L && (pos == bufferLimit - 1 || (buffer[pos + 1] & 0xFF & 0x80) != 0)) {
                if (validBits <= 0) {
                    throw new XmpException2("InvalidCompressedData");
                }

                return;
            }

            // Places the byte right below the valid bits; with 5 valid bits it lands in bits 26 to
            // 19.
            bitCache = (bitCache | (current & 0xffffffffL) << (24 - validBits & 31)) & 0xffffffffL;
            pos++;
            validBits += 8;

            // A 0xFF byte is followed by a stuffed bit
            if ((current & 0xffffffffL) == 255L) {
                // The next byte is then placed one bit higher, so its top bit, which the marker
                // test showed is 0, overlaps the 0xFF's last bit and is dropped.
                --validBits;
            }
        } while (validBits < 24);
        nextMarkerPos = findNextMarker();
    }

    private int findNextMarker() {
        int index = pos;
        for (; index < bufferLimit; index++) {
            if ((buffer[index] & 0xFF) == 0xFF)
                break;
        }
        return index;
    }

    private int peekUnaryLength() {
        if (validBits < 16) {
            refillBits();
        }

        long bits = bitCache;
        for (int n = 0; n < 16; n++) {
            if ((bits & 0xffffffffL & ~0x7fffffffL & 0xffffffffL) != 0L) {
                return n;
            }

            bits = ((bits & 0xffffffffL) << 1) & 0xffffffffL;
        }

        return -1;
    }

    private int computeConsumedPosition() {
        int remaining = validBits;
        int index = pos;
        for (; index > 0; index--) {
            // Mirrors refillBits: a 0xFF byte holds 7 data bits, and any other byte holds 8.
            int currentBits = ((buffer[index - 1] & 0xFF) == 0xFF) ? 7 : 8;
            if (remaining >= currentBits) {
                remaining -= currentBits;
            } else {
                break;
            }
        }
        return index;
    }

    private boolean refillFast() {
        // Needs four bytes ahead of the next 0xFF, and only whole bytes are counted: with 5 valid
        // bits, 3 bytes are taken and validBits becomes 29, while the fourth byte's bits already
        // loaded are ORed in again unchanged on the next load.
        if (pos < nextMarkerPos - 3) {
            bitCache = (bitCache | ((readUInt32(pos) & 0xffffffffL) >> validBits)) & 0xffffffffL;
            int count = (32 - validBits) >> 3;
            pos += count;
            validBits += count * 8;
            Debug2.assertConditionWithMessage(validBits >= 24, "Condition validBits >= 24 is violated.");
            return true;
        }

        return false;
    }

    private long readUInt32(final int index) {
        long r = (((long) buffer[index + 0] & 0xFF) << 24) | (((long) buffer[index + 1] & 0xFF) << 16) | (((long) buffer[index + 2] & 0xFF) << 8) | ((long) buffer[index + 3] & 0xFF);
        return r & 0xffffffffL;
    }
}
