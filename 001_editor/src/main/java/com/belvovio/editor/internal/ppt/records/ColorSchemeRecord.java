/*
 * Record of type 61736 holding three unsigned 32-bit values and a signed 32-bit flags word.
 * readData and writeData handle them in the same fixed order, color1, color2, color3 and then
 * flags, so the body is a constant 16 bytes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ColorSchemeRecord extends Record {
    // Color 1
    private long color1;

    // Color 2
    private long color2;

    // Color 3
    private long color3;

    private int flags;

    public ColorSchemeRecord() {
        getHeader().setRecordType(61736);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.color1 = reader.readUInt32();
        this.color2 = reader.readUInt32();
        this.color3 = reader.readUInt32();
        this.flags = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // The mask drops any bits above the low 32 before each value reaches the writer.
        writer.write(this.color1 & 0xFFFFFFFFL);
        writer.write(this.color2 & 0xFFFFFFFFL);
        writer.write(this.color3 & 0xFFFFFFFFL);
        writer.writeInt32(this.flags);
    }

    @Override
    public int getRecordSize() {
        return 4 + 4 + 4 + 4;
    }

    /**
     * The cast narrows the stored value, so 4294967295 comes back as -1; setColor1 undoes this by
     * masking.
     */
    public final int getColor1() {
        return (int) this.color1;
    }

    public final void setColor1(int value) {
        // Masking stops sign extension, so -1 is stored as 4294967295 rather than -1L.
        this.color1 = (long) (value & 0xFFFFFFFFL);
    }

    public final long getColor2() {
        return this.color2;
    }

    public final void setColor2(long value) {
        this.color2 = value;
    }

    public final long getColor3() {
        return this.color3;
    }

    public final void setColor3(long value) {
        this.color3 = value;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }
}
