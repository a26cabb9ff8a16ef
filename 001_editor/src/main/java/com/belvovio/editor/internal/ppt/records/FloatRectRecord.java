/*
 * Holds a record of type 61752 whose 20-byte payload is a flags word, three 32-bit floats and a
 * trailing unsigned 32-bit value. Each float is stored as its raw bit pattern: it is read as an
 * unsigned 32-bit number and converted through ByteConverter2 on the way in and back on the way
 * out. The three low flag bits can only be set, since no getter reads them.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

public class FloatRectRecord extends Record {
    private int flags;
    private float posX;
    private float posY;
    private float scale;
    private long extra;

    public FloatRectRecord() {
        getHeader().setRecordType(61752);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        flags = reader.readInt32();

        // Each unsigned value is turned back into bytes and read as a single-precision float, so
        // the bits are reinterpreted rather than converted numerically.
        posX = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readUInt32()), 0);
        posY = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readUInt32()), 0);
        scale = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readUInt32()), 0);
        extra = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(flags);
        // This is the reverse path: the float's bytes are read as an unsigned 32-bit integer and
        // masked to 32 bits.
        writer.writeUInt32(ByteConverter2.getUInt32(ByteConverter2.getBytes(posX), 0) & 0xffffffffL);
        writer.writeUInt32(ByteConverter2.getUInt32(ByteConverter2.getBytes(posY), 0) & 0xffffffffL);
        writer.writeUInt32(ByteConverter2.getUInt32(ByteConverter2.getBytes(scale), 0) & 0xffffffffL);
        // extra has no accessor, so it is written back exactly as it was read.
        writer.writeUInt32(extra & 0xffffffffL);
    }

    @Override
    public int getRecordSize() {
        // Five four-byte fields: flags, posX, posY, scale and extra.
        return 20;
    }

    public final float getPosX() {
        return posX;
    }

    public final void setPosX(float value) {
        posX = value;
    }

    public final float getPosY() {
        return posY;
    }

    public final void setPosY(float value) {
        posY = value;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }

    public final void setFlag0(boolean value) {
        if (value) {
            flags |= 0x1;
        } else {
            flags &= ~0x1;
        }
    }

    public final void setFlag1(boolean value) {
        if (value) {
            flags |= 0x2;
        } else {
            flags &= ~0x2;
        }
    }

    public final void setFlag2(boolean value) {
        if (value) {
            flags |= 0x4;
        } else {
            flags &= ~0x4;
        }
    }
}
