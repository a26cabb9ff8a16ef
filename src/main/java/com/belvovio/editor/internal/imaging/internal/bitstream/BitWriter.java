package com.belvovio.editor.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;

/**
 * Writes fax code words (a run's length in bits and its code value), most significant bit first,
 * into a buffer that is handed to the row encoder in whole bytes.
 */
public class BitWriter
{
    private final RowEncoder sink;
    private final byte[] buffer;
    private final int capacity;
    private int position;
    /**
     * Free bits in the current byte.
     */
    private int freeBits = 8;

    /**
     * @param sink The encoder that receives the written bytes.
     * @param width The buffer size in bytes.
     */
    public BitWriter(RowEncoder sink, int width)
    {
        this.sink = sink;
        this.buffer = new byte[width];
        this.capacity = this.buffer.length;
    }

    /**
     * The bits written into the buffer so far; taken modulo 8 it is the bit position in the
     * current byte.
     */
    public int getBitPosition()
    {
        return this.position * 8 + 8 - this.freeBits;
    }

    /**
     * Moves to the next byte boundary; the rest of a partial byte stays zero.
     */
    public void alignToByte()
    {
        if (this.freeBits != 8)
        {
            ++this.position;
            this.freeBits = 8;
        }
    }

    /**
     * Hands the completed bytes to the encoder and flushes it. A partial last byte is kept, so
     * alignToByte must come first for it to be written.
     */
    public void finish()
    {
        this.flushBuffer();
        this.sink.flush();
    }

    /**
     * Writes the run's code: getLength() bits of getColor(), most significant first.
     */
    public void writeBits(RunLength run)
    {
        int length = run.getLength();
        int code = run.getColor();

        while (length > this.freeBits)
        {
            this.buffer[this.position] |= (byte) (255 & (code >> (length - this.freeBits)));
            length -= this.freeBits;
            ++this.position;
            this.freeBits = 8;
        }

        this.buffer[this.position] |= (byte) (255 & ((code & ((1 << length) - 1)) << (this.freeBits - length)));
        this.freeBits -= length;

        if (this.freeBits == 0)
        {
            ++this.position;
            this.freeBits = 8;
        }

        // Flushed early, so at least three bytes are free for the next code.
        if (this.position + 3 > this.capacity)
        {
            this.flushBuffer();
        }
    }

    private void flushBuffer()
    {
        if (this.position > 0)
        {
            this.sink.writeRow(this.buffer, this.position);

            // A partial byte moves to the front so the next codes continue filling it; the rest is
            // cleared for the OR writes.
            if (this.freeBits == 8)
            {
                ArrayUtils.clearBytes(this.buffer, 0, this.buffer.length);
            }
            else
            {
                this.buffer[0] = this.buffer[this.position];
                ArrayUtils.clearBytes(this.buffer, 1, this.buffer.length - 1);
            }

            this.position = 0;
        }
    }
}
