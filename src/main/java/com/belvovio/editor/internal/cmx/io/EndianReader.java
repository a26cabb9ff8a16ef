package com.belvovio.editor.internal.cmx.io;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * EndianReader allows reading of primitive data types in a Little Endian and Big Endian order.
 */
public class EndianReader extends BinaryReader2 {
    /**
     * When true, the overridden reads below take big-endian order; when false, they defer to the
     * base class order.
     */
    private boolean reverseBytes;
    /**
     * Scratch space shared by the overridden reads. Eight bytes fits the widest value, a double.
     */
    private final byte[] buffer = new byte[8];

    public EndianReader(Stream stream) {
        super(stream);
    }

    public EndianReader(Stream stream, TextEncoding encoding) {
        super(stream, encoding);
    }

    public final boolean isReverseBytes() {
        return this.reverseBytes;
    }

    public final void setReverseBytes(boolean value) {
        this.reverseBytes = value;
    }

    /**
     * Each override consumes as many bytes as the base read would, so byte order never changes the
     * stream position.
     */
    @Override
    public int readInt32() {
        if (!this.reverseBytes) {
            return super.readInt32();
        }

        this.getBaseStream().read(this.buffer, 0, 4);
        return ByteConverter2.toInt32(this.buffer, 0);
    }

    @Override
    public long readUInt32() {
        if (!this.reverseBytes) {
            return super.readUInt32();
        }

        this.getBaseStream().read(this.buffer, 0, 4);
        return ByteConverter2.toUInt32(this.buffer, 0);
    }

    @Override
    public short readInt16() {
        if (!this.reverseBytes) {
            return super.readInt16();
        }

        this.getBaseStream().read(this.buffer, 0, 2);

        return ByteConverter2.toInt16(this.buffer, 0);
    }

    @Override
    public int readUInt16() {
        if (!this.reverseBytes) {
            return super.readUInt16();
        }

        this.getBaseStream().read(this.buffer, 0, 2);
        return ByteConverter2.toUInt16(this.buffer, 0);
    }

    @Override
    public double readDouble() {
        if (!this.reverseBytes) {
            return super.readDouble();
        }

        this.getBaseStream().read(this.buffer, 0, 8);
        return ByteConverter2.toDouble(this.buffer, 0);
    }
}
