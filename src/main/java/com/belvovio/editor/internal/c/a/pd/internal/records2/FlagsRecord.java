/*
 * Unpacks a 16-bit unsigned field into thirteen single-bit flags and a three-bit remainder, then
 * packs them back the same way. emitValue assigns bit n to flagn for n from 0 to 12, and bits
 * 13–15 to highBits. emitAttribute shifts each value back to its position, so a read followed by a
 * write reproduces the field. Only flag1, flag8 and flag9 are exposed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FlagsRecord extends BaseXmlWriter {
    /**
     * The flags without accessors are held only so that emitAttribute writes back the bits that
     * were read.
     */
    private boolean flag0;

    private boolean flag1;

    public boolean getFlag1() {
        return this.flag1;
    }

    public void setFlag1(boolean value) {
        this.flag1 = value;
    }

    private boolean flag2;

    private boolean flag3;

    private boolean flag4;

    private boolean flag5;

    private boolean flag6;

    private boolean flag7;

    private boolean flag8;

    public boolean getFlag8() {
        return this.flag8;
    }

    public void setFlag8(boolean value) {
        this.flag8 = value;
    }

    private boolean flag9;

    public boolean getFlag9() {
        return this.flag9;
    }

    public void setFlag9(boolean value) {
        this.flag9 = value;
    }

    private boolean flag10;

    private boolean flag11;

    private boolean flag12;

    /**
     * Holds bits 13–15 shifted down, so after a read its range is 0 to 7.
     */
    private short highBits;

    @Override
    protected void emitValue(BinaryReader2 reader) {

        int flags = reader.readUInt16();

        this.flag0 = (((flags & 0xFFFF) >> 0) & 1) == 1;
        this.flag1 = (((flags & 0xFFFF) >> 1) & 1) == 1;
        this.flag2 = (((flags & 0xFFFF) >> 2) & 1) == 1;
        this.flag3 = (((flags & 0xFFFF) >> 3) & 1) == 1;
        this.flag4 = (((flags & 0xFFFF) >> 4) & 1) == 1;
        this.flag5 = (((flags & 0xFFFF) >> 5) & 1) == 1;
        this.flag6 = (((flags & 0xFFFF) >> 6) & 1) == 1;
        this.flag7 = (((flags & 0xFFFF) >> 7) & 1) == 1;
        this.flag8 = (((flags & 0xFFFF) >> 8) & 1) == 1;
        this.flag9 = (((flags & 0xFFFF) >> 9) & 1) == 1;
        this.flag10 = (((flags & 0xFFFF) >> 10) & 1) == 1;
        this.flag11 = (((flags & 0xFFFF) >> 11) & 1) == 1;
        this.flag12 = (((flags & 0xFFFF) >> 12) & 1) == 1;
        // Example: 0x2101 sets flag0 and flag8 and gives highBits 1, since 0x2101 >> 13 is 1.
        this.highBits = (short) ((flags & 0xFFFF) >> 13);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {

        // highBits must stay within 0–7 so that its shift by 13 stays inside the 16 bits that were
        // read.
        int flags =
                ((this.flag0 ? 1 : 0) << 0)
                        | ((this.flag1 ? 1 : 0) << 1)
                        | ((this.flag2 ? 1 : 0) << 2)
                        | ((this.flag3 ? 1 : 0) << 3)
                        | ((this.flag4 ? 1 : 0) << 4)
                        | ((this.flag5 ? 1 : 0) << 5)
                        | ((this.flag6 ? 1 : 0) << 6)
                        | ((this.flag7 ? 1 : 0) << 7)
                        | ((this.flag8 ? 1 : 0) << 8)
                        | ((this.flag9 ? 1 : 0) << 9)
                        | ((this.flag10 ? 1 : 0) << 10)
                        | ((this.flag11 ? 1 : 0) << 11)
                        | ((this.flag12 ? 1 : 0) << 12)
                        | ((int) this.highBits << 13);
        writer.write(flags);
    }
}
