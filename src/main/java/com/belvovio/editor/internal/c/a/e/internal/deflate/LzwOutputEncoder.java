package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;

/**
 * An LZW compressor that writes the codes in length-prefixed blocks.
 */
@SuppressWarnings({"MagicNumber", "NonFinalFieldReferencedInHashCode"})
public class LzwOutputEncoder extends LzwEncoderBase
{
    // The first reserved bytes of outputBuffer hold the block length. Up to 255 payload bytes
    // follow.
    private int reserved; // reserved bytes in the output buffer
    private final int bufferLimit;
    private final byte[] outputBuffer;
    private int bitCount;
    private int bitBuffer;
    private int bufferPos;
    private int codeMask;

    /**
     * Initializes a new instance of the {@link LzwOutputEncoder} class.
     *
     * @param bufferProcessor  The LZW buffer processor.
     * @param initialCodeSize  The initial code size.
     */
    public LzwOutputEncoder(Codec bufferProcessor, int initialCodeSize)
    {
        // One reserved byte for the length prefix and no compartments.
        this(bufferProcessor, initialCodeSize, 1, 0);
    }

    /**
     * Initializes a new instance of the {@link LzwOutputEncoder} class.
     *
     * @param bufferProcessor      The LZW buffer processor.
     * @param initialCodeSize      The initial code size.
     * @param reservedBytes        The number of reserved bytes.
     * @param numberOfCompartments The number of compartments.
     */
    protected LzwOutputEncoder(Codec bufferProcessor, int initialCodeSize, int reservedBytes, int numberOfCompartments)
    {
        super(bufferProcessor, initialCodeSize, numberOfCompartments);
        this.reserved = reservedBytes; // reserved bytes in output buffer
        this.outputBuffer = new byte[255 + this.reserved];
        this.bufferPos = this.reserved;
        this.bufferLimit = this.outputBuffer.length;
        this.codeMask = (1 << this.getCurrentCodeSize()) - 1;
    }

    /**
     * Flushes to stream an encoded code.
     *
     * @param code The code.
     */
    @Override
    public void flushCode(int code)
    {
        // The base class writes the last pending prefix code. The end code must follow it.
        super.flushCode(code);

        // write the end code
        this.writeCode(this.getEndCode());

        // write the last data
        if (this.bufferPos != this.reserved)
        {
            if (this.bitCount != 0)
            {
                // If there is room, the final partial byte joins the last block.
                if (this.bufferPos < this.bufferLimit)
                {
                    this.outputBuffer[this.bufferPos++] = (byte) (this.bitBuffer & 0xff);
                    this.writeBlock(this.bufferPos - this.reserved);
                }
                else
                {
                    // If the block is full, it is written as is and the leftover bits go out on
                    // their own.
                    this.writeBlock(this.bufferPos - this.reserved);
                    this.flushBits();
                }
            }
            else
            {
                this.writeBlock(this.bufferPos - this.reserved);
            }
        }
        else if (this.bitCount != 0)
        {
            // The buffer is empty but bits remain, so only those bits are written.
            this.flushBits();
        }

        // write the terminator and finalize the stream
        this.writeTerminator();
        this.getBufferProcessor().writeRow(code);
    }

    /**
     * Writes the code.
     * @param code The code.
     */
    @Override
    @SuppressWarnings("AssignmentToMethodParameter")
    protected void writeCode(int code)
    {
        // Masking keeps stray high bits from spilling into the next code.
        code = code & this.codeMask;
        // Codes are packed least significant bit first.
        this.bitBuffer |= code << this.bitCount;
        this.bitCount += this.getCurrentCodeSize();

        // Emit whole bytes. When the buffer is full, a 255-byte block is written and filling
        // restarts after the reserved bytes.
        while (this.bitCount >= 8)
        {
            if (this.bufferPos < this.bufferLimit)
            {
                this.outputBuffer[this.bufferPos++] = (byte) (this.bitBuffer & 0xff);
                this.bitBuffer >>= 8;
                this.bitCount -= 8;
            }
            else
            {
                this.writeBlock(this.bufferPos - this.reserved);
                this.bufferPos = this.reserved;
            }
        }
    }

    /**
     * Called when code size changes.
     */
    @Override
    protected void onCodeSizeChanged()
    {
        // The mask must track the new width before any further code is written.
        this.codeMask = (1 << this.getCurrentCodeSize()) - 1;
        super.onCodeSizeChanged();
    }

    /**
     * Writes the block to stream.
     *
     * @param blockSize The block size.
     */
    protected void writeBlock(int blockSize)
    {
        // The length goes in byte 0. blockSize is at most 255, so the cast fits. The count byte is
        // written along with the payload.
        this.outputBuffer[0] = (byte) blockSize;
        this.getBufferProcessor().writeBytes(this.outputBuffer, blockSize + 1);
    }

    /**
     * Writes the terminator at the end of encoding to the code buffer.
     */
    protected void writeTerminator()
    {
        // A zero-length block marks the end of the data.
        this.getBufferProcessor().writeBytes(new byte[1], 1);
    }

    /**
     * Flushes the bits buffer to the code buffer.
     */
    private void flushBits()
    {
        byte[] dataBlock;
        // With a length prefix, the leftover byte is written as a one-byte block. Otherwise it is
        // written raw.
        if (this.reserved > 0)
        {
            dataBlock = new byte[2];
            dataBlock[0] = 0x01;
            dataBlock[1] = (byte) (this.bitBuffer & 0xff);
        }
        else
        {
            dataBlock = new byte[1];
            dataBlock[0] = (byte) (this.bitBuffer & 0xff);
        }

        this.getBufferProcessor().writeBytes(dataBlock, dataBlock.length);
    }
}
