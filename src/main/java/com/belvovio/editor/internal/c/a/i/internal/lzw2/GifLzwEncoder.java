/*
 * Packs LZW codes least significant bit first into bytes and emits them as data sub-blocks. Each
 * sub-block is preceded by headerLength prefix slots, and the first prefix byte holds the
 * sub-block's byte count. A single zero byte closes the stream. The base encoder calls writeCode
 * for each code it produces, while this class owns the bit accumulator and the block buffer.
 * finish must run last, because it pushes the final code, the end code, the leftover bits and the
 * terminator before completing the processor.
 */
package com.belvovio.editor.internal.c.a.i.internal.lzw2;

import com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor;

/**
 * LZW encoder writing the codes as length-prefixed data blocks.
 */
public class GifLzwEncoder extends LzwEncoderBase {
    private static final int MAX_BLOCK_SIZE = 255;
    /**
     * Holds up to 255 data bytes after the prefix slots, so a full block with a one-byte prefix
     * writes 256 bytes.
     */
    private final byte[] blockBuffer;
    private final int blockCapacity;

    private int headerLength = 1;

    private int bitBuffer;
    private int bitCount;
    private int blockPos;
    /**
     * Keeps the low getCodeBits bits of a code, for example 511 for 9-bit codes. It is set in the
     * constructor because startEncoding sets the same width again, and that does not fire
     * onCodeBitsChanged.
     */
    private int codeMask;

    public GifLzwEncoder(BufferProcessor bufferProcessor, int tableBits) {
        this(bufferProcessor, tableBits, 1, 0);
    }

    protected GifLzwEncoder(BufferProcessor bufferProcessor, int tableBits, int headerLength, int mode) {
        super(bufferProcessor, tableBits, mode);

        this.headerLength = headerLength;
        this.blockBuffer = new byte[MAX_BLOCK_SIZE + this.headerLength];
        this.blockPos = this.headerLength;
        this.blockCapacity = this.blockBuffer.length;

        this.codeMask = (1 << this.getCodeBits()) - 1;
    }

    protected byte[] getBlockBuffer() {
        return this.blockBuffer;
    }

    @Override
    public void finish(int lastChar) {
        super.finish(lastChar);
        this.writeCode(this.getEndCode());
        // A block that still holds data gets the trailing partial byte appended when there is
        // room. If the block is full, it is written first and the partial byte goes out on its
        // own.
        if (this.blockPos != this.headerLength) {
            if (this.bitCount != 0) {
                if (this.blockPos < this.blockCapacity) {
                    this.blockBuffer[this.blockPos++] = (byte) (this.bitBuffer & 0xFF);
                    this.writeBlock(this.blockPos - this.headerLength);
                } else {
                    this.writeBlock(this.blockPos - this.headerLength);
                    this.flushBits();
                }
            } else {
                this.writeBlock(this.blockPos - this.headerLength);
            }
        } else {
            if (this.bitCount != 0) {
                this.flushBits();
            }
        }
        this.writeBlockTerminator();
        this.getBufferProcessor().complete(lastChar);
    }

    @Override
    protected void writeCode(int code) {
        int cd = code & this.codeMask;

        // New code bits go above the bits already waiting. After a first 9-bit code, one byte goes
        // out and one bit waits to precede the next code's bits.
        this.bitBuffer |= cd << this.bitCount;
        this.bitCount += this.getCodeBits();

        while (this.bitCount >= 8) {
            if (this.blockPos < this.blockCapacity) {
                this.blockBuffer[this.blockPos++] = (byte) (this.bitBuffer & 0xFF);
                this.bitBuffer >>= 8;
                this.bitCount -= 8;
            } else {
                this.writeBlock(this.blockPos - this.headerLength);
                this.blockPos = this.headerLength;
            }
        }
    }

    @Override
    protected void onCodeBitsChanged() {
        this.codeMask = (1 << this.getCodeBits()) - 1;
        super.onCodeBitsChanged();
    }

    protected void writeBlock(int blockSize) {
        // Only the first prefix byte receives the size, and the size plus one bytes are written
        // from index 0.
        this.blockBuffer[0] = (byte) blockSize;
        this.getBufferProcessor().write(this.blockBuffer, blockSize + 1);
    }

    protected void writeBlockTerminator() {
        this.getBufferProcessor().write(new byte[1], 1);
    }

    private void flushBits() {
        byte[] buffer;
        if (this.headerLength > 0) {
            buffer = new byte[]{1, (byte) (this.bitBuffer & 0xFF)};
        } else {
            buffer = new byte[]{(byte) (this.bitBuffer & 0xFF)};
        }
        this.getBufferProcessor().write(buffer, buffer.length);
    }
}
