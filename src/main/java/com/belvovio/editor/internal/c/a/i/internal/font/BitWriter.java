/*
 * Packs bits into bytes, most significant first, and appends each completed byte to an in-memory
 * stream through a BinaryWriter. Only flush emits a trailing partial byte, padded with zero low
 * bits, so call it before toArray; dispose closes the stream once.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class BitWriter implements IDisposable {
    private MemoryStream stream;
    private BinaryWriter writer;
    private boolean disposed;
    private byte currentByte;
    private int bitCount;

    public BitWriter() {
        this.stream = new MemoryStream();
        this.writer = new BinaryWriter(this.stream);
    }

    public void writeBit(int bit) {
        // bits are packed starting from the most significant one
        this.currentByte = (byte) (this.currentByte | bit << 7 - this.bitCount);
        ++this.bitCount;
        if (this.bitCount == 8) {
            this.writer.write(this.currentByte);
            this.currentByte = 0;
            this.bitCount = 0;
        }

    }

    public void writeFlag(boolean flag) {
        this.writeBit(flag ? 1 : 0);
    }

    public void writeBits(int value, int count) {
        // Emits the low count bits of value from highest to lowest: writeBits(5, 3) writes 1, 0,
        // 1.
        for (int shift = count - 1; shift >= 0; --shift) {
            this.writeBit(value >> shift & 1);
        }

    }

    public void flush() {
        // Unfilled low bits stay zero, so after writeBits(1, 3) the flushed byte is 0x20.
        if (this.bitCount > 0) {
            this.writer.write(this.currentByte);
            this.currentByte = 0;
            this.bitCount = 0;
        }

    }

    public byte[] toArray() {
        return this.stream.toArray();
    }

    @Override
    public void dispose() {
        this.release(true);
    }

    private void release(boolean disposing) {
        if (!this.disposed) {
            if (disposing) {
                this.stream.close();
            }

            this.disposed = true;
        }

    }
}
