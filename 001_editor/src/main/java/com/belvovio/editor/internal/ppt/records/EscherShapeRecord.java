/*
 * Fixed eight-byte record holding an unsigned 32-bit value followed by a 32-bit flag word. There
 * is one setter per flag bit, from bit 0 to bit 11, and getters for some of them. The header
 * instance field is also exposed through getHeaderVersion and setHeaderVersion. Reading fills both
 * fields from the body, and writing emits them in the same order.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class EscherShapeRecord extends Record {
    /**
     * Kept as a long so the unsigned 32-bit read fits; writing masks it back to the low 32 bits.
     */
    private long value;
    /**
     * Flag1 is bit 0 (1) up to Flag12 at bit 11 (2048); bits above 11 survive a read and are
     * written back untouched.
     */
    private int flags;

    public EscherShapeRecord() {
        super(61450, (byte) 2);
    }

    public final long getValue() {
        return this.value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    /**
     * Each setter first sets its bit, then XORs it off when value is false, so the bit ends
     * cleared whatever its prior state; e.g. flags 0b11 with setFlag1(false) becomes 0b10.
     */
    public final void setFlag1(boolean value) {
        this.flags |= 1;
        if (!value) {
            this.flags ^= 1;
        }
    }

    public final boolean isFlag2() {
        return (this.flags & 2) != 0;
    }

    public final void setFlag2(boolean value) {
        this.flags |= 2;
        if (!value) {
            this.flags ^= 2;
        }
    }

    public final void setFlag3(boolean value) {
        this.flags |= 4;
        if (!value) {
            this.flags ^= 4;
        }
    }

    public final void setFlag4(boolean value) {
        this.flags |= 8;
        if (!value) {
            this.flags ^= 8;
        }
    }

    public final void setFlag5(boolean value) {
        this.flags |= 16;
        if (!value) {
            this.flags ^= 16;
        }
    }

    public final boolean isFlag6() {
        return (this.flags & 32) != 0;
    }

    public final void setFlag6(boolean value) {
        this.flags |= 32;
        if (!value) {
            this.flags ^= 32;
        }
    }

    public final boolean isFlag7() {
        return (this.flags & 64) != 0;
    }

    public final void setFlag7(boolean value) {
        this.flags |= 64;
        if (!value) {
            this.flags ^= 64;
        }
    }

    public final boolean isFlag8() {
        return (this.flags & 128) != 0;
    }

    public final void setFlag8(boolean value) {
        this.flags |= 128;
        if (!value) {
            this.flags ^= 128;
        }
    }

    public final void setFlag9(boolean value) {
        this.flags |= 256;
        if (!value) {
            this.flags ^= 256;
        }
    }

    public final void setFlag10(boolean value) {
        this.flags |= 512;
        if (!value) {
            this.flags ^= 512;
        }
    }

    public final boolean isFlag11() {
        return (this.flags & 1024) != 0;
    }

    public final void setFlag11(boolean value) {
        this.flags |= 1024;
        if (!value) {
            this.flags ^= 1024;
        }
    }

    public final boolean isFlag12() {
        return (this.flags & 2048) != 0;
    }

    public final void setFlag12(boolean value) {
        this.flags |= 2048;
        if (!value) {
            this.flags ^= 2048;
        }
    }

    public final int getHeaderVersion() {
        return this.getHeader().getInstance();
    }

    public final void setHeaderVersion(int type) {
        // Narrowed to short, so values outside the short range wrap.
        this.getHeader().setInstance((short) type);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.value = reader.readUInt32();
        this.flags = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // Only the low 32 bits are written; e.g. a value of 0x100000001 is stored as 1.
        writer.writeInt(this.value & 0xFFFFFFFFL);
        writer.writeInt(this.flags);
    }

    @Override
    public int getRecordSize() {
        // Four bytes for the value plus four for the flag word.
        return 8;
    }
}
