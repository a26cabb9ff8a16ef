package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.TaggedValue;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * A LZW input decoder.
 */
@SuppressWarnings({"MagicNumber", "ParameterHidesMemberVariable"})
public class LzwInputDecoder extends LzwDecoderBase
{
    // Codes are read from length-prefixed blocks: one count byte (0 to 255) followed by that many
    // bytes. A count of 0 ends the data.
    private final int reserved;
    private final OffsetStream source;
    private byte[] inputBuffer;
    private int bitBuffer;
    private int bitCount;
    private int bufferPos;
    private int codeMask;
    private int bufferLimit;
    private int lastBitBuffer;
    private int lastBitCount;

    /**
     * Initializes a new instance of the {@link LzwInputDecoder} class.
     *
     * @param source       The source.
     * @param bitsPerValue The bits per value.
     * @exception ArgumentNullException Thrown when stream is not specified.
     */
    public LzwInputDecoder(OffsetStream source, int bitsPerValue)
    {
        // One reserved byte matches readBlock, which puts the count byte at index 0.
        this(source, bitsPerValue, 0, 1);
    }

    /**
     * Initializes a new instance of the {@link LzwInputDecoder} class.
     *
     * @param source              The source.
     * @param bitsPerValue        The bits per value.
     * @param initialCodeSize     The initial code size.
     * @param reservedBufferBytes The reserved buffer bytes.
     */
    protected LzwInputDecoder(OffsetStream source, int bitsPerValue, int initialCodeSize, int reservedBufferBytes)
    {
        super(bitsPerValue, initialCodeSize);

        if (source == null)
        {
            throw new ArgumentNullException("streamContainer");
        }

        this.source = source;

        this.reserved = reservedBufferBytes;

        // Room for the largest 255-byte block plus the reserved bytes.
        this.inputBuffer = new byte[255 + this.reserved];

        this.codeMask = (1 << this.getCurrentCodeSize()) - 1;

        // Position equal to limit means the buffer is empty, so the first readCode loads a block.
        this.bufferLimit = this.reserved;
        this.bufferPos = this.reserved;
    }

    /**
     * Reads the code from the input stream.
     *
     * @return {@link TaggedValue} structure: flag is true and number is the value read from the stream, or flag is false and text is error message.
     */
    @Override
    @SuppressWarnings("TooBroadScope")
    protected TaggedValue readCode()
    {
        TaggedValue result = new TaggedValue(); // default result is flag == true, number == end code
        result.flag = true;

        int code = this.getEndCode();
        // Gather bytes least significant first until one whole code is available.
        while (this.bitCount < this.getCurrentCodeSize())
        {
            if (this.bufferPos < this.bufferLimit)
            {
                this.bitBuffer |= (this.inputBuffer[this.bufferPos++] & 0xff) << this.bitCount;
                this.bitCount += 8;
            }
            else
            {
                TaggedValue readResult = this.readBlock().copy();
                if (!readResult.flag)
                {
                    return readResult;
                }
                // A zero-length block stops reading. The code stays the end code and no bits are
                // consumed.
                this.bufferLimit = readResult.number;
                if (this.bufferLimit <= 0)
                {
                    break;
                }
                // The payload follows the reserved bytes. For example, with 1 reserved byte a
                // 10-byte block occupies indexes 1 to 10, and the limit becomes 11.
                this.bufferLimit += this.reserved;
                this.bufferPos = this.reserved;
            }
        }

        if (this.bufferLimit > 0)
        {
            code = this.bitBuffer & this.codeMask;
            // Saved so rollback can restore the state from before this code.
            this.lastBitBuffer = this.bitBuffer;
            this.bitBuffer >>= this.getCurrentCodeSize();
            this.lastBitCount = this.bitCount;
            this.bitCount -= this.getCurrentCodeSize();
        }

        result.number = code;
        return result;
    }

    /**
     * Reads the next symbol from the stream.
     *
     * @return {@link TaggedValue} structure: flag is true and number is the value read from the stream, or flag is false and text is error message.
     */
    @Override
    protected TaggedValue readSymbol()
    {
        TaggedValue result = this.readCode().copy();

        // Until the clear code is found, rollback shifts the read by one bit and retries. This
        // repeats bit by bit until a clear code is read, an error occurs or the data ends.
        if (this.bufferLimit != 0 && result.flag && result.number != this.getClearCode())
        {
            this.rollback();
            return this.readSymbol();
        }

        return result;
    }

    /**
     * Rolls back the bits buffer to the previous state.
     */
    protected void rollback()
    {
        // Restores the pre-read buffer minus its lowest bit, so the next read starts one bit
        // later.
        this.bitBuffer = this.lastBitBuffer;
        this.bitBuffer >>= 1;
        this.bitCount = this.lastBitCount;
        this.bitCount--;
    }

    /**
     * Called when code size changes.
     */
    @Override
    protected void onCodeSizeChanged()
    {
        this.codeMask = (1 << this.getCurrentCodeSize()) - 1;
    }

    /**
     * Reads the data block from the data.
     *
     * @return {@link TaggedValue} structure: flag is true and number is block size, or flag is false and text is error message.
     */
    protected TaggedValue readBlock()
    {
        TaggedValue result = new TaggedValue();
        result.flag = false;

        // Reads the count byte into index 0. A short read is reported as an error, not thrown.
        if (this.source.read(this.inputBuffer, 0, 1) != 1)
        {
            result.text = "Unexpected end of stream. Cannot decompress data.";
            return result;
        }

        int bytesCount = this.inputBuffer[0] & 0xff;
        // The payload is always stored from index 1, whatever the reserved count is.
        if (this.source.read(this.inputBuffer, 1, bytesCount) == bytesCount)
        {
            result.flag = true;
            result.number = bytesCount;
        }
        else
        {
            result.text = "Unexpected end of stream. Cannot decompress data.";
        }


        return result;
    }
}
