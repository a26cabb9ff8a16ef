package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.c.a.e.system.exceptions.EndOfStreamException;

/**
 * A bit reader over a stream.
 */
public class BitReader
{
    /**
     * Masks for taking 1 to 8 low bits, indexed by bit count minus one.
     */
    private static final byte[] BIT_MASKS = {0x01, 0x03, 0x07, 0x0f, 0x1f, 0x3f, 0x7f, (byte) 0xff};
    private final OffsetStream source;
    private int currentByte;
    private int bitIndex;

    /**
     * Initializes a new instance of the {@link BitReader} class.
     *
     * @param source The source.
     */
    public BitReader(OffsetStream source)
    {
        this.source = source;
        // A bitIndex of -1 means no byte is buffered, so the next readBits fetches one.
        this.bitIndex = -1;
    }

    /**
     * Reads the bytes from the stream.
     *
     * @param buffer  The buffer.
     * @param offset  The offset.
     * @param length  The length.
     * @return The number of bytes read.
     */
    public int readBytes(byte[] buffer, int offset, int length)
    {
        // Byte reads start at the next whole byte, so any unread bits of the current byte are
        // dropped.
        this.discardBits();
        return this.source.read(buffer, offset, length);
    }

    /**
     * Reads the bits from the stream.
     *
     * @param size The size.
     * @return The bits read.
     * @exception EndOfStreamException Thrown when end of stream is reached.
     */
    public int readBits(int size)
    {
        int bitsRead = 0;
        int bitSize;
        int result = 0;

        while (size > 0)
        {
            // Refill when no byte is buffered or all 8 bits have been used.
            if (this.bitIndex < 0 || 8 <= this.bitIndex)
            {
                this.currentByte = this.source.readByte();
                this.bitIndex = 0;
                if (this.currentByte == -1)
                {
                    // end of stream
                    throw new EndOfStreamException();
                }
            }

            // Take only what is left in the current byte. For example, at bitIndex 5 a 6-bit read
            // takes 3 bits here and 3 from the next byte.
            if (this.bitIndex + size - 8 > 0)
            {
                bitSize = 8 - this.bitIndex;
            }
            else
            {
                bitSize = size;
            }
            // Bits are packed least significant first, each new piece above the bits already read.
            result |= (this.currentByte & BIT_MASKS[bitSize - 1] & 0xff) << bitsRead;
            bitsRead += bitSize;
            this.bitIndex += bitSize;
            if (this.bitIndex < 8)
            {
                // Drop the consumed bits so the next take starts at bit 0.
                this.currentByte = this.currentByte >> bitSize;
            }
            size -= bitSize;
        }
        return result;
    }

    /**
     * Discards the buffered bits.
     */
    public void discardBits()
    {
        this.bitIndex = -1;
    }
}
