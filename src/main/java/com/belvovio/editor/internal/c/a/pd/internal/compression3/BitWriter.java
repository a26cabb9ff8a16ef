/*
 * Packs codes into a byte buffer from each byte's high bit down and passes finished bytes to a
 * RowProcessor sink. writeBits takes the bit count from getCode and the value from getExtraBits,
 * and flushes when fewer than three bytes of room remain; finish flushes, then resets the sink.
 */
package com.belvovio.editor.internal.c.a.pd.internal.compression3;

import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.BitMasks;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;

public class BitWriter extends BitBuffer {
    private final RowProcessor sink;
    private final byte[] buffer;
    private final int capacity;
    private int freeBits = 8;

    public BitWriter(RowProcessor writer, int bufferSize) {
        this.sink = writer;
        this.buffer = ByteArrays.allocate((long) bufferSize);
        this.capacity = this.buffer.length;
    }

    /**
     * flushBuffer sends only the first byteIndex bytes, so a partly filled byte goes out only
     * after this advances past it.
     */
    public void finishByte() {
        if (this.freeBits != 8) {
            this.byteIndex++;
            this.freeBits = 8;
        }
    }

    public void writeBits(CodeTable info) {
        int count = info.getCode();
        int value = info.getExtraBits();
        while (count > this.freeBits) {
            // Fills the free bits with the code's top bits: count 10 with 8 free writes value >>
            // 2, leaving 2 bits.
            this.buffer[this.byteIndex] = (byte) ((this.buffer[this.byteIndex] & 0xFF) | (value >> (count - this.freeBits)));
            count -= this.freeBits;
            this.byteIndex++;
            this.freeBits = 8;
        }

        int newValue = this.buffer[this.byteIndex] & 0xFF | ((byte) ((value & BitMasks.masks[count]) << (this.freeBits - count)));
        this.buffer[this.byteIndex] = (byte) newValue;
        this.freeBits -= count;
        if (this.freeBits == 0) {
            this.byteIndex++;
            this.freeBits = 8;
        }

        if (this.byteIndex + 3 > this.capacity) {
            this.flushBuffer();
        }
    }

    public void finish() {
        this.flushBuffer();
        this.sink.reset();
    }

    private void flushBuffer() {
        if (this.byteIndex > 0) {
            this.sink.process(this.buffer, this.byteIndex);
            if (this.freeBits == 8) {
                ArrayUtils.clearBytes(this.buffer, 0, this.buffer.length);
            } else {
                // A partial byte moves to the front and the rest is cleared, since writeBits ORs
                // bits into bytes it expects to be zero.
                this.buffer[0] = this.buffer[this.byteIndex];
                ArrayUtils.clearBytes(this.buffer, 1, this.buffer.length - 1);
            }

            this.byteIndex = 0;
        }
    }
}
