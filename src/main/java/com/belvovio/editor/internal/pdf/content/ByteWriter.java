/*
 * Thin wrapper over BinaryWriter that passes integer values through NumberHelper or ByteSwap
 * before writing them, while bytes and byte arrays go through unchanged. The Stream given to the
 * constructor is the target, and flush forwards to the underlying writer.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ByteWriter {
    private BinaryWriter writer;

    private ByteWriter() {
    }

    public ByteWriter(Stream stream) throws Exception {
        this.writer = new BinaryWriter(stream);
    }

    public Stream getStream() throws Exception {
        return writer.getStream();
    }

    public void writeSwappedInt(int value) throws Exception {
        writer.writeInt(NumberHelper.swapInt(value));
    }

    public void writeSwappedUInt32(long value) throws Exception {
        // The mask keeps only the low 32 bits of the swapped long.
        writer.writeUInt32(NumberHelper.swapLong(value) & 0xffffffffL);
    }

    public void writeReversedShort(int value) throws Exception {
        // The int is cut to a short before its bytes are reversed, so only its low 16 bits are
        // written.
        writer.writeShort(ByteSwap.reverseBytes((short) value));
    }

    public void writeSwappedUInt16(int value) throws Exception {
        // The mask keeps only the low 16 bits of the swapped value.
        writer.writeUInt16(NumberHelper.swapUInt16(value) & 0xffff);
    }

    public void writeByte(byte value) throws Exception {
        writer.writeByte(value);
    }

    public void write(byte[] buffer, int offset, int count) throws Exception {
        writer.write(buffer, offset, count);
    }

    public void flush() throws Exception {
        writer.flush();
    }
}
