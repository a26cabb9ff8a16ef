/*
 * Reads and writes an unsigned 16-bit row count followed by a StyleRecord payload; the count has
 * no accessor and is kept so that writing reproduces the value read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class LinkedRecord extends BaseXmlWriter
{
    private int rowCount;
    private StyleRecord payload = new StyleRecord();

    public StyleRecord getPayload()
    {
        return this.payload;
    }

    @Override
    protected void emitValue(BinaryReader2 br)
    {
        // The payload is read straight after these two bytes.
        this.rowCount = br.readUInt16();
        this.payload.writeValue(br);
    }

    @Override
    protected void emitAttribute(BinaryWriter bw)
    {
        bw.writeUInt16(this.rowCount);
        this.payload.writeValue(bw);
    }
}
