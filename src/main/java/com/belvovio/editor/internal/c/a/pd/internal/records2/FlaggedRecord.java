/*
 * Reads and writes a ByteFlagRecord header followed by one byte. emitValue fills both from a
 * reader and emitAttribute writes them in the same order, so the two methods must stay in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FlaggedRecord extends BaseXmlWriter {
    private ByteFlagRecord header = new ByteFlagRecord();

    public ByteFlagRecord getHeader() {
        return this.header;
    }

    private byte flag;

    public byte getFlag() {
        return this.flag;
    }

    public void setFlag(byte value) {
        this.flag = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        this.header.writeValue(reader);

        // The byte follows the header, so the header must be consumed first.
        this.flag = reader.readByte();
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        this.header.writeValue(writer);
        writer.write(this.flag);
    }
}
