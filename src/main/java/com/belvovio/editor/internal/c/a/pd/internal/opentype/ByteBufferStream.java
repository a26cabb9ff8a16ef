/*
 * Keeps stream contents in a growable in-memory byte array that backs the raw byte operations of
 * StreamBuffer. Writes grow the array first so the target range fits, reads copy straight out of
 * it, and writeTo sends a slice of it to another writer's stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

class ByteBufferStream extends StreamBuffer {
    private static int INITIAL_CAPACITY;
    private byte[] buffer;

    public ByteBufferStream() {
        super(0, Integer.MAX_VALUE, true);
        // allocate the byte buffer
        buffer = new byte[INITIAL_CAPACITY];
    }

    @Override
    protected void setRawByte(int pos, byte value) {
        // Growing to pos + 1 lets a single byte be written anywhere past the current end, and any
        // gap before it stays zero.
        ensureCapacity(pos + 1);
        buffer[pos] = value;
    }

    @Override
    protected int writeRawBytes(int pos, byte[] data, int dataOffset, int len) {
        ensureCapacity(pos + len);
        Array2.copyElements(Array2.wrap(data), dataOffset, Array2.wrap(buffer), pos, len);
        return len;
    }

    @Override
    protected int getRawByte(int pos) {
        // Masked so that bytes come back as 0 to 255.
        return buffer[pos] & 0xFF;
    }

    @Override
    protected int readRawBytes(int pos, byte[] buf, int offset, int nCount) {
        Array2.copyElements(Array2.wrap(buffer), pos, Array2.wrap(buf), offset, nCount);
        return nCount;
    }

    @Override
    public void compact() {
        // Releases the array, so no read or write may follow.
        this.buffer = null;
    }

    /**
     * Transfers bytes of the buffer to specified output stream.
     */
    @Override
    public int writeTo(BinaryWriter output, int offset, int nCount) {
        output.getStream().write(buffer, offset, nCount);
        return nCount;
    }

    private void ensureCapacity(int capacity) {
        if (capacity <= buffer.length)
            return;

        // Grows to the larger of the needed size and twice the current size: from 256 bytes, a
        // write reaching 301 gives 512, while one reaching 1000 gives 1000.
        byte[] newBytes = new byte[MathUtil.max(capacity, buffer.length * 2)];
        Array2.copyElements(Array2.wrap(buffer), 0, Array2.wrap(newBytes), 0, buffer.length);
        buffer = newBytes;
    }

    static {
        INITIAL_CAPACITY = 256;
    }
}
