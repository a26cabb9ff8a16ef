package com.belvovio.editor.internal.jpeg;

/**
 * Bit-level writer for JPEG entropy-coded scan data.
 */
public class BitWriter
{
    private final JpegSegmentWriter output;
    /**
     * Pending bits are left-aligned below bit 24, so bits 23 to 16 form the next output byte.
     */
    private int bitBuffer;
    private int bitCount;

    public BitWriter(JpegSegmentWriter output)
    {
        this.output = output;
        this.bitCount = 0;
        this.bitBuffer = 0;
    }

    public JpegSegmentWriter getOutput()
    {
        return output;
    }

    /**
     * Writes the low numBits bits of value into the output stream,
     * following every 0xFF byte with a zero byte.
     */
    public void writeBits(int value, int numBits)
    {
        if (numBits == 0) 
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Attempt to write 0 bits");
        }

        int buffer = bitBuffer;
        int currentCount = bitCount;
        // Pending bits plus numBits must not exceed 24, or the shift below goes negative. Up to 17
        // bits always fit. For example, writing 0b101 into an empty buffer places it in bits 23 to
        // 21.
        int maskedValue = (1 << numBits) - 1 & value;
        currentCount += numBits;
        buffer |= maskedValue << (24 - currentCount);

        while (currentCount >= 8)
        {
            int currentByte = (buffer >> 16) & 0xFF;
            writeByte((byte) currentByte);
            // Byte stuffing: every 0xFF in scan data is followed by 0x00 so it is not read as a
            // marker.
            if (currentByte == 0xFF)
            {
                writeByte((byte) 0);
            }
            buffer <<= 8;
            currentCount -= 8;
        }

        bitBuffer = buffer;
        bitCount = currentCount;
    }

    /**
     * Writes a single byte directly to the output writer.
     */
    public void writeByte(byte value)
    {
        output.writeByte(value);
    }

    /**
     * Writes a marker: 0xFF and the marker code, with no byte stuffing. Pending bits must be
     * flushed first.
     */
    public void writeMarker(byte marker)
    {
        writeByte((byte) 0xFF);
        writeByte(marker);
    }

    /**
     * Pads the remaining buffered bits with one bits and resets the buffer.
     */
    public void flushBits()
    {
        // Seven one-bits complete any partial byte. With 3 bits pending, one byte is written and
        // the 2 leftover bits are discarded. With none pending, nothing is written.
        writeBits(127, 7);
        bitBuffer = 0;
        bitCount = 0;
    }
}
