/*
 * Reads and writes a 13-byte field: one byte holding the value, then 12 bytes that are skipped on
 * read and written as zeros.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class ShortPadded extends BaseXmlWriter {
    private short attrValue;

    /**
     * Gets the value.
     *
     * @return The value.
     */
    public short getValue() {
        return this.attrValue;
    }

    public void setValue(short value) {
        this.attrValue = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        this.setValue(BitConverter2.readByte(reader));
        // The skipped bytes are not kept, so whatever they held becomes zeros when the field is
        // written back.
        reader.readBytes(12);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        BitConverter2.writeByte(writer, getValue());
        writer.write(new byte[12]);
    }
}
