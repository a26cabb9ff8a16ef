/*
 * Reads and writes a 12-byte entry made of three parts. The first is a 16-bit word holding a
 * 12-bit code and a flag bit. Then come a 64-bit value and a 16-bit word whose upper 12 bits form
 * the level.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FlagRecord extends BaseXmlWriter {
    private short code;
    private boolean flagged;
    private long value;
    private short level;

    public short getCode() {
        return code;
    }

    public void setCode(short code1) {
        code = code1;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged1) {
        flagged = flagged1;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value1) {
        value = value1;
    }

    public short getLevel() {
        return level;
    }

    public void setLevel(short level1) {
        level = level1;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        int topValue = reader.<Integer>readUInt16();
        // Bits 13 to 15 of the first word are not kept, so they are written back as zero.
        code = (short) ((int)((int) topValue & (int) 0xFFFF) & (int) 0xFFF);
        flagged = (((((int) topValue & (int) 0xFFFF) >> 12) & (int) 0x01) == 1);
        value = reader.<Long>readInt64();
        // The low four bits of this word are dropped; for example, 0x0235 gives level 0x23, which
        // is 35, and writing shifts it back to 0x0230.
        level = (short) (((int) reader.<Integer>readUInt16() & (int) 0xFFFF) >> 4);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // The code is not masked here, so it must fit in 12 bits or it mixes with the flag bit.
        writer.writeUInt16((code | (flagged ? 0x1000 : 0)));
        writer.write(value);
        writer.writeUInt16(level << 4);
    }
}
