/*
 * Registered under type 16433, wraps the header record in a LinkRecord without reading any
 * payload; RecordReader then skips the body using the header's size field.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.properties2.LinkRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class LinkRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] record, Stream stream) {
        record[0] = new LinkRecord(record[0]);
        return true;
    }
}
