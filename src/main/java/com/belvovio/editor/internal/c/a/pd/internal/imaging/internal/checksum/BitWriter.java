package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;

/**
 * BitWriter - writes codes to the output stream via an internal bit buffer.
 */
public class BitWriter {
    private final Section2 stream;
    private int bitBuffer;
    private int bitCount;
    private int bytesWritten = 0;

    /**
     * Initializes a new instance of the BitWriter class.
     *
     * @param stream The stream.
     */
    public BitWriter(Section2 stream) {
        this.stream = stream;
        this.bitCount = 0;
    }

    /**
     * Writes the bits from bit buffer and set the bit counter to zero.
     */
    public void flushBits() {
        // More than 8 pending bits are written as two bytes, and 1 to 8 bits as one byte. Either
        // way the buffer is emptied.
        if (bitCount > 8) {
            writeShort(bitBuffer);
        } else if (bitCount > 0) {
            writeByte((byte) bitBuffer);
        }
        bitBuffer = 0;
        bitCount = 0;
    }

    /**
     * Writes the bits to buffer.
     *
     * @param bits    The bits.
     * @param bitSize Size of the bit.
     */
    public void writeBits(int bits, int bitSize) {
        if (bitSize == 0) {
            return;
        }

        // The code does not fit in the 16-bit buffer. Its low bits complete the buffer, the full
        // short is written, and the high bits start the next buffer. Example: bitCount 12 and
        // bitSize 8 write 4 bits now, keep 4 bits, and leave bitCount at 4.
        if (bitCount > 16 - bitSize) {
            bitBuffer &= 0xffff;
            bitBuffer += (bits << bitCount);
            bitBuffer &= 0xffff;
            writeShort(bitBuffer);
            // The (byte) cast keeps at most 8 carried bits, so bitCount + bitSize - 16 must not
            // exceed 8.
            bitBuffer = (byte)(bits >> (16 - bitCount));
            bitBuffer &= 0xff;
            bitCount = bitCount + bitSize - 16;
        } else {
            bitBuffer &= 0xffff;
            bitBuffer |= (bits << bitCount);
            bitBuffer &= 0xffff;
            bitCount += bitSize;
        }
    }

    /**
     * Writes the byte.
     *
     * @param code The code.
     */
    public void writeByte(byte code) {
        this.bytesWritten++;
        this.stream.writeByte(code);
    }

    /**
     * Writes the short.
     *
     * @param code The code.
     */
    public void writeShort(int code) {
        code &= 0xffff;
        this.writeByte((byte) (code & 0xff));
        // Low byte first (little-endian).
        this.writeByte((byte) (code >> 8));
    }
}
