/*
 * Writes a link record's body as its target through SizeWriter, followed by the link type and link
 * flags, and always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.LinkRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class TripleRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        LinkRecord r = (LinkRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        (new SizeWriter()).writeRecord(w, r.getTarget());
        w.write(r.getLinkType());
        w.write(r.getLinkFlags());

        return true;
    }
}
