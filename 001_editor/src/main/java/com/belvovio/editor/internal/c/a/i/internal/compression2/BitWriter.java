/*
 * Packs variable-width bit fields into a growable byte collection obtained from a MemoryManager,
 * lowest bit first. writeBits ORs each value into a 64-bit accumulator above the bits already
 * pending. Once 32 or more bits are pending, flushWord stores the low 32 as a little-endian int
 * and enlarges the store by 1024 bytes when fewer than four bytes remain. flush drains the rest a
 * byte at a time, so it must run before writeTo, which copies only completed bytes to the stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.webp2.BitConverter2;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class BitWriter extends DisposableObject {
    private static final int GROW_STEP = 1024;
    private static final int FLUSH_BITS = 32;
    private static final int BYTES_PER_WORD = 4;

    /**
     * Bits not yet stored; only the low bitCount bits are meaningful.
     */
    private long bitBuffer;

    private ByteBuffer2 data;

    /**
     * Count of whole bytes already stored, which is also the next write position in data.
     */
    private int byteCount;

    private int bitCount;

    public BitWriter(int capacity, MemoryManager memoryManager) {
        data = memoryManager.createByteCollection(capacity);
        byteCount = 0;
    }

    public final ByteSource getData() {
        return data;
    }
    
    public final void flush() {
        while (bitCount > 0) {
            data.setByte(byteCount++, (byte)bitBuffer);
            // A trailing partial byte is written whole, so bitCount can go negative (12 pending
            // bits write two bytes and leave -4); the reset below clears that.
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        bitCount = 0;
    }

    public final void writeTo(Stream outputStream) {
        data.writeTo(outputStream, 0, byteCount);
    }

    /**
     * Returns the number of bytes written, counting pending bits as a partial byte.
     */
    public int getLength() {
        return byteCount + ((bitCount + 7) >>> 3);
    }

    void writeBits(int value, int numBits) {
        if (numBits > 0)
        {
            // Flushing before the OR keeps the shift by bitCount below 32, leaving room in the
            // 64-bit accumulator for the new value.
            if (bitCount >= FLUSH_BITS)
                flushWord();

            bitBuffer |= ((long)value << (bitCount));
            bitCount += numBits;
        }
    }

    @Override
    protected void releaseManagedResources() {
        if (data != null) {
            data.dispose();
            data = null;
        }
        super.releaseManagedResources();
    }

    private void flushWord() {
        if ((byteCount + BYTES_PER_WORD) > data.getLength())
            grow();

        BitConverter2.writeInt32LEToBuffer(data, (int)bitBuffer, byteCount);
        byteCount += BYTES_PER_WORD;
        bitBuffer >>= FLUSH_BITS;
        bitCount -= FLUSH_BITS;
    }

    private void grow() {
        data.resize(data.getLongLength() + GROW_STEP);
    }
}
