package com.belvovio.editor.internal.cmx.io;

import com.belvovio.editor.internal.core.api.imaging.internal.bytes.order.BigEndianConverter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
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

    public EndianReader(Stream stream, TextEncodings encoding) {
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
        return BigEndianConverter.toInt32(this.buffer, 0);
    }

    @Override
    public long readUInt32() {
        if (!this.reverseBytes) {
            return super.readUInt32();
        }

        this.getBaseStream().read(this.buffer, 0, 4);
        return BigEndianConverter.toUInt32(this.buffer, 0);
    }

    @Override
    public short readInt16() {
        if (!this.reverseBytes) {
            return super.readInt16();
        }

        this.getBaseStream().read(this.buffer, 0, 2);

        return BigEndianConverter.toInt16(this.buffer, 0);
    }

    @Override
    public int readUInt16() {
        if (!this.reverseBytes) {
            return super.readUInt16();
        }

        this.getBaseStream().read(this.buffer, 0, 2);
        return BigEndianConverter.toUInt16(this.buffer, 0);
    }

    @Override
    public double readDouble() {
        if (!this.reverseBytes) {
            return super.readDouble();
        }

        this.getBaseStream().read(this.buffer, 0, 8);
        return BigEndianConverter.toDouble(this.buffer, 0);
    }
}
