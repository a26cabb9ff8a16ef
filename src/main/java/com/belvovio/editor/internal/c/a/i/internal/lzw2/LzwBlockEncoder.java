/*
 * Packs LZW codes most significant bit first into 255-byte chunks, which go to the buffer
 * processor as raw bytes without length prefixes. Codes widen one code earlier than in the base
 * table because each code limit is reduced by one. finish must be called last: it emits the
 * pending code and the end code, flushes the chunk and a left-aligned final partial byte, then
 * completes the processor and clears the bit state.
 */
package com.belvovio.editor.internal.c.a.i.internal.lzw2;

import com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor;

/**
 * LZW encoder writing the codes most significant bit first in chunks of 255 bytes.
 */
public class LzwBlockEncoder extends LzwEncoderBase {
    private byte[] block;
    private int bitBuffer;
    private int bitCount;
    private int blockLength;

    /**
     * Creates the LZW block encoder.
     *
     * @param bufferProcessor The processor receiving the compressed output.
     * @param tableBits       The table bits count.
     */
    public LzwBlockEncoder(BufferProcessor bufferProcessor, int tableBits) {
        super(bufferProcessor, tableBits, 2);

        this.block = new byte[255];
    }

    /**
     * Finishes LZW compression.
     *
     * @param nextChar Next char.
     */
    @Override
    public void finish(int nextChar) {
        super.finish(nextChar);
        this.writeCode(this.getEndCode());

        if (this.blockLength > 0) {
            this.writeBlock(this.blockLength);
        }
        this.blockLength = 0;
        if (this.bitCount > 0) {
            // Shifts the remaining bitCount bits to the top of the byte, so 3 leftover bits become
            // the byte's high 3 bits with zeros below.
            this.block[this.blockLength++] = (byte) (this.bitBuffer << (8 - this.bitCount));
        }
        this.getBufferProcessor().write(this.block, this.blockLength);
        this.getBufferProcessor().complete(nextChar);
        this.bitCount = 0;
        this.blockLength = 0;
        this.bitBuffer = 0;
    }

    @Override
    protected int adjustCodeLimit(int value) {
        // With 8 table bits and 9-bit codes, the limit drops from 254 to 253.
        return value - 1;
    }

    @Override
    protected void writeCode(int code) {
        this.bitBuffer = (this.bitBuffer << this.getCodeBits()) | code;
        this.bitCount += this.getCodeBits();

        while (this.bitCount >= 8) {
            // Takes the 8 bits just below the unread ones; higher bits that were already written
            // are dropped by the byte cast.
            this.block[this.blockLength++] = (byte) (this.bitBuffer >> (this.bitCount - 8));
            if (this.blockLength == this.block.length) {
                this.writeBlock(this.blockLength);
                this.block = new byte[255];
                this.blockLength = 0;
            }
            this.bitCount -= 8;
        }
    }

    private void writeBlock(int length) {
        this.getBufferProcessor().write(this.block, length);
    }
}
