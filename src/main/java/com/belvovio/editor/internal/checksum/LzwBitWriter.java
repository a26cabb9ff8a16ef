/*
 * Packs LZW codes into bytes, most significant bit first, and hands them to the buffer processor
 * in chunks of up to 255 bytes. flushCode writes the end code, pads the last partial byte and
 * resets the bit state.
 */
package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LzwBitWriter extends LzwCompressor {
    private byte[] buffer = new byte[255];
    private int bitBuffer;
    private int bitCount;
    private int bufferLength;

    public LzwBitWriter(RowProcessor imageBuffer, int initialBits) {
        super(imageBuffer, initialBits, 2);
    }

    @Override
    public void flushCode(int curentCode) {
        super.flushCode(curentCode);
        writeCode(endCode());
        if (bufferLength > 0)
            writeBuffer(bufferLength);
        bufferLength = 0;
        // Leftover bits are left-aligned in one last byte; for example, 3 pending bits abc become
        // abc00000.
        if (bitCount > 0)
            buffer[bufferLength++] = TypeHelper.toByte((bitBuffer << (8 - bitCount)), 9);

        getBufferProcessor().process(buffer, bufferLength);
        getBufferProcessor().seek(curentCode);
        bitCount = 0;
        bufferLength = 0;
        bitBuffer = 0;
    }

    @Override
    protected int adjustLimit(int limit) {
        // One less than the base limit, so the code width grows one code sooner than in the base
        // class.
        return limit - 1;
    }

    @Override
    protected void writeCode(int code) {
        // Write with current code size.
        bitBuffer = bitBuffer << codeSize() | code;
        bitCount += codeSize();
        // Gather bytes in buffer.
        while (bitCount >= 8) {
            // With codeSize 9 and no pending bits, bitCount becomes 9, the byte taken is bitBuffer
            // >> 1 (the top 8 bits), and 1 bit stays pending.
            buffer[bufferLength++] = TypeHelper.toByte((bitBuffer >> (bitCount - 8)), 9);
            if (bufferLength == buffer.length) {
                writeBuffer(bufferLength);
                buffer = new byte[255];
                bufferLength = 0;
            }
            bitCount -= 8;
        }
    }

    private void writeBuffer(int count) {
        getBufferProcessor().process(buffer, count);
    }
}
