/*
 * Holds one 32-bit value. On read it keeps only the low 22 bits, so 0x00C00001 is stored as 1. On
 * write the whole int is emitted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class PictureRecord extends BaseXmlWriter
{
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        // Bits 22 to 31 are dropped on read. A value later passed to setValue is written unmasked.
        setValue(reader.readInt32() & 0x3fffff);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        writer.writeInt32(getValue());
    }
}
