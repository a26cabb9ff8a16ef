/*
 * Pairs a header record with a sized body record and handles them as one unit. Reading passes the
 * reader to the header and then to the body, and writing emits the header's bytes before the
 * body's, so both directions keep the same field order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class CompositeRecord extends BaseXmlWriter {
    private HeaderRecord header = new HeaderRecord();

    private SizedRecord body = new SizedRecord();

    @Override
    protected void emitValue(BinaryReader2 reader) {
        header.readValue(reader);
        body.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        header.writeValue(writer);
        body.writeValue(writer);
    }
}
