/*
 * Packs LZW codes least-significant bit first into blocks of up to 255 data bytes, each behind a
 * prefix area whose first byte receives the block length, and passes full blocks to the row
 * processor. flushCode finishes a stream in this order: the pending string code, the end code, any
 * partly filled byte and block, a single zero byte, and finally seek on the processor with the
 * argument.
 */
package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LzwStreamWriter extends LzwCompressor
{
    private static final int MAX_BLOCK_LENGTH = 255;
    private int prefixLength = 1;

    private final int bufferCapacity;
    private final byte[] blockBuffer;

    private int bitCount;
    private int bitBuffer;
    private int bufferPos;
    private int codeMask;

    public LzwStreamWriter(final RowProcessor bufferProcessor, int baseCode)
    {
        this(bufferProcessor, baseCode, 1, 0);
    }

    protected LzwStreamWriter(final RowProcessor bufferProcessor, int baseCode, int arrayPrefix, int numberSuffix)
    {
        super(bufferProcessor, baseCode, numberSuffix);

        this.prefixLength = arrayPrefix;
        // The buffer is the prefix plus 255 data bytes; bufferPos starts after the prefix so byte
        // 0 stays free for the length.
        this.blockBuffer = new byte[MAX_BLOCK_LENGTH + this.prefixLength];

        this.bufferPos = this.prefixLength;
        this.bufferCapacity = this.blockBuffer.length;
        this.codeMask = (1 << codeSize()) - 1;
    }

    protected byte[] getBlockBuffer()
    {
        return this.blockBuffer;
    }

    @Override
    public void flushCode(int code)
    {
        super.flushCode(code);

        writeCode(endCode());
        // A position past the prefix means data is waiting. Leftover bits form one more byte,
        // which joins this block if there is room and otherwise goes out as a block of its own.
        if (bufferPos != this.prefixLength)
        {
            if (bitCount != 0)
            {
                if (bufferPos < bufferCapacity)
                {
                    this.blockBuffer[bufferPos++] = TypeHelper.toByte(bitBuffer & 0xff, 9);
                    writeBlock(this.bufferPos - this.prefixLength);
                }
                else
                {
                    writeBlock(this.bufferPos - this.prefixLength);
                    flushRemainingBits();
                }
            }
            else
            {
                writeBlock(this.bufferPos - this.prefixLength);
            }
        }
        else if (bitCount != 0)
        {
            flushRemainingBits();
        }

        writeEndOfBlock();
        this.getBufferProcessor().seek(code);
    }

    @Override
    protected void writeCode(int code)
    {
        // New bits go above those already pending. With 9-bit codes and nothing pending, one byte
        // is emitted and one bit carries over. A full block is written and the position rewound
        // before emitting continues.
        code              &= this.codeMask;
        this.bitBuffer |= code << this.bitCount;
        this.bitCount += this.codeSize();

        while (this.bitCount >= 8)
        {
            if (bufferPos < this.bufferCapacity)
            {
                this.blockBuffer[this.bufferPos++] = TypeHelper.toByte(this.bitBuffer & 0xff, 9);
                this.bitBuffer >>= 8;
                this.bitCount -= 8;
            }
            else
            {
                writeBlock(this.bufferPos - this.prefixLength);
                this.bufferPos = this.prefixLength;
            }
        }
    }

    @Override
    protected void onCodeSizeChanged()
    {
        // The mask is refreshed before the base is notified, so later codes are cut to the new
        // width.
        this.codeMask = (1 << this.codeSize()) - 1;
        super.onCodeSizeChanged();
    }

    protected void writeBlock(int length)
    {
        // Byte 0 carries the data length, so length + 1 bytes are passed on.
        this.blockBuffer[0] = TypeHelper.toByte(length, 9);
        this.getBufferProcessor().process(this.blockBuffer, length + 1);
    }

    protected void writeEndOfBlock()
    {
        this.getBufferProcessor().process(new byte[1], 1);
    }

    private void flushRemainingBits()
    {
        byte[] buf;
        // With a prefix, the last byte goes out as a block whose length byte is 1; without one, it
        // is written bare.
        if (this.prefixLength > 0)
        {
            buf = new byte[2];
            buf[0] = 1;
            buf[1] = TypeHelper.toByte(bitBuffer & 0xff, 9);
        }
        else
        {
            buf = new byte[1];
            buf[0] = TypeHelper.toByte(bitBuffer & 0xff, 9);
        }

        this.getBufferProcessor().process(buf, buf.length);
    }
}
