/*
 * Packs variable-width LZW codes most-significant-bit first into a 255-byte buffer, which is
 * handed to the codec's writeBytes each time it fills. flushCode ends a row: it writes the end
 * code and sends any full bytes. It then pads the leftover bits into one last byte, writes that
 * tail, calls writeRow, and clears the bit state for the next row.
 */
package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;

/**
 * Packs variable-width LZW codes into blocks of up to 255 bytes.
 */
public class BitStreamWriter extends LzwEncoderBase
{
    private byte[] outBuffer;
    /**
     * Pending bits. Only the low bitCount bits are meaningful, and higher bits fall away through
     * shifting or the byte cast.
     */
    private int bitBuffer;
    private int bitCount;
    private int outCount;

    public BitStreamWriter(Codec bufferProcessor, int initialCodeSize)
    {
        super(bufferProcessor, initialCodeSize, 2);
        this.outBuffer = new byte[255];
    }

    @Override
    public void flushCode(int value)
    {
        super.flushCode(value);
        this.writeCode(getEndCode());

        if (this.outCount > 0)
        {
            this.flushBuffer(this.outCount);
        }

        this.outCount = 0;
        if (this.bitCount > 0)
        {
            // The left shift moves the leftover bits to the top of the final byte and fills the
            // rest with zeros, e.g. bitCount 3 shifts by 5.
            this.outBuffer[outCount++] = (byte)(this.bitBuffer << (8 - this.bitCount));
        }

        // Writes the tail even when outCount is 0, so writeRow always follows a writeBytes call.
        this.getBufferProcessor().writeBytes(this.outBuffer, this.outCount);
        this.getBufferProcessor().writeRow(value);

        this.bitCount = 0;
        this.outCount = 0;
        this.bitBuffer = 0;
    }

    @Override
    protected int adjustMaxCode(int maxCode)
    {
        return maxCode - 1;
    }

    @Override
    protected void writeCode(int value)
    {
        // Example with code size 9, empty buffer and value 0x1A5: bitCount becomes 9, the loop
        // emits bitBuffer >> 1 = 0xD2, and one bit stays pending.
        this.bitBuffer = (this.bitBuffer << this.getCurrentCodeSize()) | value;
        this.bitCount += this.getCurrentCodeSize();
        while (this.bitCount >= 8)
        {
            this.outBuffer[this.outCount++] = (byte)(this.bitBuffer >> (this.bitCount - 8));
            if (this.outCount == this.outBuffer.length)
            {
                this.flushBuffer(outCount);
                // Allocates a fresh array instead of reusing the one just handed to writeBytes.
                this.outBuffer = new byte[255];
                this.outCount = 0;
            }

            this.bitCount -= 8;
        }
    }

    private void flushBuffer(int count)
    {
        this.getBufferProcessor().writeBytes(this.outBuffer, count);
    }
}
