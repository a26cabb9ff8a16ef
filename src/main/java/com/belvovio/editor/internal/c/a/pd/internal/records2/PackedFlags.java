/*
 * Unpacks a 16-bit value into four flag bits and a level, skips two reserved bytes, and packs the
 * same fields back when writing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public  class PackedFlags extends BaseXmlWriter{
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private boolean flagD;
    private int level;

    public boolean isFlagA() {
        return flagA;
    }

    public void setFlagA(boolean value) {
        this.flagA = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        int val = reader.readUInt16();
        flagA = (val & 0xFFFF & 1)  == 1;
        flagB = (val & 0xFFFF & 2) == 2;
        flagC = (val & 0xFFFF & 4) == 4;
        flagD = (val & 0xFFFF & 8) == 8;
        // Bits 4 to 15 become level, so 0x0035 gives flagA and flagC set, flagB and flagD clear,
        // and level 3. A level read this way stays within 0 to 4095.
        level = (val & 0xFFFF) >> 4;

        reader.readBytes(2); //reserved
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Reverses emitValue: the fields read from 0x0035 rebuild 3 << 4 | 1 | 4 = 0x35.
        int val = (level & 0xFFFF) << 4 | (this.flagA ? 1 : 0) | (this.flagB ? 2 : 0) | (this.flagC ? 4 : 0) | (this.flagD ? 8 : 0);
        writer.write(val);
        writer.write(0);
    }
}
