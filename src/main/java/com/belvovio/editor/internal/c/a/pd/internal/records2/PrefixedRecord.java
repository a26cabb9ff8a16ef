/*
 * Reads and writes a 16-bit code followed by a FlagsByte payload, in that order both ways.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class PrefixedRecord extends BaseXmlWriter {
    private int code;

    public int getCode() {
        return this.code;
    }

    public void setCode(int value) {
        this.code = value;
    }

    private FlagsByte payload = new FlagsByte();

    public FlagsByte getPayload() {
        return this.payload;
    }

    public void setPayload(FlagsByte value) {
        this.payload = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // The code is read as unsigned, so it holds 0 to 65535.
        this.code = reader.readUInt16();
        // The payload is filled in place, so a payload set through setPayload before reading
        // receives the bytes.
        this.payload.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.write(this.code);
        this.payload.writeValue(writer);
    }
}
