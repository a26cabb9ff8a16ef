/*
 * Holds a record of type 61750 whose eight-byte payload is a 32-bit flags word followed by an
 * unsigned 32-bit value. The low four flag bits have setters and the low two have getters. All
 * other bits are kept as read and written back unchanged.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class FlagsLongRecord extends Record {
    private int flags;
    private long longValue;

    public FlagsLongRecord() {
        getHeader().setRecordType(61750);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        flags = reader.readInt32();
        // readUInt32 returns a long, so a stored 0xFFFFFFFF stays 4294967295 instead of turning
        // negative.
        longValue = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(flags);
        // The mask keeps only the low 32 bits, so a value set above that range loses its upper
        // bits on write.
        writer.writeUInt32(longValue & 0xffffffffL);
    }

    @Override
    public int getRecordSize() {
        return 8;
    }

    public final boolean isFlag0() {
        // Masking an int with 0xFFFFFFFF changes nothing, so this is just a test of bit 0.
        return ((flags & 0x1) & 0xFFFFFFFF) == 1;
    }

    public final void setFlag0(boolean value) {
        if (value) {
            flags |= 0x1;
        } else {
            flags &= ~0x1;
        }
    }

    public final boolean isFlag1() {
        return ((flags & 0x2) & 0xFFFFFFFF) == 2;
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

    public final void setFlag3(boolean value) {
        if (value) {
            flags |= 0x8;
        } else {
            flags &= ~0x8;
        }
    }

    public final long getLongValue() {
        return longValue;
    }

    public final void setLongValue(long value) {
        longValue = value;
    }
}
