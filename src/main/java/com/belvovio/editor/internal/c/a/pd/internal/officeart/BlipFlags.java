package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * The 16-bit property identifier of a property table entry: a 14-bit property id, then the flag
 * telling that the value is a blip id (bit 14) and the flag telling that the value is the size of
 * complex data stored after the entries (bit 15).
 */
public class BlipFlags extends BaseXmlWriter {
    private int value;
    private boolean flagOne;
    private boolean flagTwo;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isFlagOne() {
        return flagOne;
    }

    public void setFlagOne(boolean value) {
        flagOne = value;
    }

    public boolean isFlagTwo() {
        return flagTwo;
    }

    public void setFlagTwo(boolean value) {
        flagTwo = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        int bits = BitConverter2.readUInt16(reader);
        setValue(bits & 0x3FFF);
        setFlagOne((bits & 0x4000) != 0);
        setFlagTwo((bits & 0x8000) != 0);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // An id above 14 bits would spill into the flags, so it is masked.
        int bits = (getValue() & 0x3FFF) | (isFlagOne() ? 0x4000 : 0) | (isFlagTwo() ? 0x8000 : 0);
        BitConverter2.writeUInt16(writer, bits);
    }
}
