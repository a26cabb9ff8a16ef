/*
 * Reads a block made of a PcdtHeader followed by a FlagsRecord2 body, in that order, from the same
 * reader. The header can be replaced through its setter before reading, and writing always throws
 * NotSupportedException3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;

public class PcdtBlock extends BaseXmlWriter {
    public PcdtHeader getHeader() {
        return this.header;
    }

    public void setHeader(PcdtHeader value) {
        this.header = value;
    }

    private PcdtHeader header = new PcdtHeader();
    private FlagsRecord2 body = new FlagsRecord2();

    @Override
    protected void emitValue(BinaryReader2 reader) {
        getHeader().writeValue(reader);
        this.body.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        throw new NotSupportedException3();
    }
}
