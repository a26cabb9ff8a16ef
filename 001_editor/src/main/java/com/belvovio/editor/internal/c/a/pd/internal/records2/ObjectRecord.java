/*
 * Reads and writes a header, a body and a counter, in that order, where reading the counter
 * depends on values taken from the header. After the header and body are read, the counter gets
 * its limit from the header info, and the counter item found as a ReferenceType gets its mode from
 * the header's count; only then is the counter itself read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class ObjectRecord extends BaseXmlWriter {

    private DocumentHeader header = new DocumentHeader();
    private WordBufferHolder body = new WordBufferHolder();
    private RecordCounter counter = new RecordCounter();

    public DocumentHeader getHeader() {
        return header;
    }

    public void setHeader(DocumentHeader header) {
        this.header = header;
    }

    public WordBufferHolder getBody() {
        return body;
    }

    public void setBody(WordBufferHolder body) {
        this.body = body;
    }

    public RecordCounter getCounter() {
        return counter;
    }

    public void setCounter(RecordCounter counter1) {
        counter = counter1;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        header.writeValue(reader);
        getBody().writeValue(reader);
        getCounter().setLimit(header.getInfo().getLimit());
        // Only the low 16 bits of the count are kept and then cast to short, so 0x10002 gives mode
        // 2 and values from 0x8000 upward turn negative.
        TypeHelper.<ReferenceType>find(getCounter().getItems(), ReferenceType.class).setMode((short) ((int) header.getInfo().getCount() & (int) 0xffff));
        getCounter().writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Writing needs no such setup: the counter is written with whatever limit and item modes
        // it already holds.
        header.writeValue(writer);
        getBody().writeValue(writer);
        getCounter().writeValue(writer);
    }
}
