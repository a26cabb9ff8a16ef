package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;

/**
 * Implements the LZW decoder.
 */
public class LzwDecoder extends LzwDecoderBase {
    private final int headerSize;
    private final Section2 input;
    private byte[] block;
    private int blockLength;

    // Instance field that is used for restoring previous state after ignoring invalid code.
    private int savedBits;

    // Instance field that is used for restoring previous state after ignoring invalid code.
    private int savedBitCount;

    /**
     * Init code mask. Used for bit extraction.
     */
    private int codeMask;

    /**
     * Amount of loaded bits.
     */
    private int bitCount;

    /**
     * Bits collector.
     */
    private int bitBuffer;

    /**
     * The current position in the block.
     */
    private int blockPos;

    /**
     * Initializes a new instance of the LzwDecoder class.
     *
     * @param stream       The stream.
     * @param tableBitSize Size of the code table bit.
     */
    public LzwDecoder(Section2 stream, int tableBitSize) {
        this(stream, tableBitSize, 0, 1);
    }

    /**
     * Initializes a new instance of the LzwDecoder class.
     *
     * @param stream       The stream.
     * @param tableBitSize Size of the table bit.
     * @param earlyChange  The early change.
     * @param headerSize   Size of the header.
     */
    protected LzwDecoder(Section2 stream, int tableBitSize, int earlyChange, int headerSize) {
        super(tableBitSize, earlyChange);
        if (stream == null) {
            throw new ArgumentNullException("streamContainer");
        }

        this.input = stream;
        this.headerSize = headerSize;

        // Holds headerSize bytes plus up to 255 data bytes, the most a one-byte length can
        // announce.
        this.block = new byte[LzwDecoderBase.MAX_BYTE_VALUE + this.headerSize];

        codeMask = (1 << getCodeSize()) - 1;

        // Setting blockPos equal to blockLength makes the first readCode load a block before
        // extracting any bits.
        blockLength = this.headerSize;
        blockPos = this.headerSize;
    }

    /**
     * Gets the block.
     *
     * @return The byte[].
     */
    protected byte[] getBlock() {
        return this.block;
    }

    /**
     * Sets the block.
     *
     * @param value The value.
     */
    protected void setBlock(byte[] value) {
        this.block = value;
    }

    /**
     * Gets the input.
     *
     * @return Section2.
     */
    protected Section2 getInput() {
        return this.input;
    }

    /**
     * Reads the code.
     *
     * @return The CompressorResult
     */
    @Override
    protected ImageOptions readCode() {
        // Bits are consumed least significant first. If the data ends before a full code, the
        // clear code is returned; a failed block read is returned unchanged.
        ImageOptions result = new ImageOptions();
        result.enabled = true;
        int code = getClearCode();

        while (bitCount < getCodeSize()) {
            if (blockPos < blockLength) {
                // Each new byte is placed above the bits already buffered.
                this.bitBuffer |= (this.block[this.blockPos++] & 0xff) << bitCount;
                bitCount += 8;
            } else {
                ImageOptions readBlockResult = readBlock();
                if (!readBlockResult.enabled) {
                    return readBlockResult;
                }

                blockLength = readBlockResult.count;

                // A zero-length block ends the input.
                if (blockLength <= 0)
                {
                    break; // End of buffer reached!
                }

                // The length counts data bytes only, so the header offset is added to get the end
                // position in block.
                blockLength += headerSize;
                this.blockPos = this.headerSize;
            }
        }

        // The pre-extraction state is saved so restoreBits can retry one bit later.
        if (blockLength > 0)
        {
            // extract the code
            code = bitBuffer & this.codeMask;

            // save current buffer and bit count position - in case we need to restore it
            this.savedBits = this.bitBuffer;
            this.bitBuffer >>= getCodeSize();
            this.savedBitCount = this.bitCount;
            this.bitCount -= getCodeSize();
        }

        result.count = code;

        return result;
    }

    /**
     * Reads the valid code.
     *
     * @return The CompressorResult
     */
    @Override
    protected ImageOptions readValidCode()
    {
        // While data remains, any successful code other than the literal count is rejected and
        // reading retries one bit further on. Each rejected code adds one recursion level.
        ImageOptions result = readCode();

        // handle invalid codes
        if (blockLength != 0 && result.enabled && result.count != getLiteralCount())
        {
            // reset to old position in buffer and try to read a new code
            restoreBits();
            return readValidCode();
        }

        return result;
    }

    /**
     * Restores the bits.
     */
    protected void restoreBits()
    {
        // Restores the saved state minus one bit. Example: saved buffer 0b1011 with count 4
        // becomes 0b101 with count 3.
        this.bitBuffer = this.savedBits;
        this.bitBuffer >>= 1;
        this.bitCount = this.savedBitCount;
        this.bitCount--;
    }

    /**
     * Updates the code mask after code size's change.
     */
    @Override
    protected void onCodeSizeChanged() {
        codeMask = (1 << getCodeSize()) - 1;
    }

    /**
     * Reads the block.
     *
     * @return The CompressorResult
     */
    protected ImageOptions readBlock() {
        ImageOptions result = new ImageOptions();
        result.enabled = false;

        // Reads a one-byte length into block[0], then exactly that many bytes from index 1. Any
        // short read yields enabled = false with a message.
        if (this.input.readBlock(this.block, 0, 1) != 1)
        {
            result.label = "Unexpected end of stream. Cannot decompress data.";
            return result;
        }

        // Masked so that lengths 128 to 255 are not negative.
        int len = this.block[0] & 0xFF;

        if (input.readBlock(this.block, 1, len) != len)
        {
            result.label = "Unexpected end of stream. Cannot decompress data.";
            return result;
        }

        result.enabled = true;
        result.count = len;

        return result;
    }
}
