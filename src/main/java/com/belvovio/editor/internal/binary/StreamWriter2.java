/*
 * Mirror of StreamReader2 for output. Integer values are byte-swapped through ByteOrderUtil before
 * reaching the BinaryWriter, while bytes and byte ranges pass through unchanged. Data may stay
 * buffered in the writer until flush is called.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.i.internal.core.FlagAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Wraps a binary writer and reverses the byte order of the integers it writes
 */
public class StreamWriter2 {
    private final BinaryWriter writer;

    public StreamWriter2(Stream output) {
        writer = new BinaryWriter(output);
    }

    public Stream getStream() {
        return writer.getBaseStream();
    }

    public void writeInt(int value) {
        writer.writeInt32(ByteOrderUtil.swapInt32(value));
    }

    @FlagAttribute(enabled = false)
    public void writeLong(long value) {
        // Writes only four bytes: the reversed low half of value, narrowed to int.
        writer.writeInt32((int) ByteOrderUtil.swapInt64(value));
    }

    @FlagAttribute(enabled = false)
    public void writeUInt(int value) {
        writer.writeInt32(ByteOrderUtil.swapUInt16(value));
    }

    public void writeShort(int value) {
        // The short cast keeps the low 16 bits first, so 0x12345 is written as the swapped form of
        // 0x2345.
        writer.writeInt16(ByteOrderUtil.swapInt16((short) value));
    }

    /**
     * Write raw byte
     */
    public void writeByte(byte value) {
        writer.writeByte(value);
    }

    /**
     * Write array of bytes
     */
    public void writeRange(byte[] bytes, int offset, int count) {
        writer.writeBytes(bytes, offset, count);
    }

    public void flush() {
        writer.flush();
    }
}
