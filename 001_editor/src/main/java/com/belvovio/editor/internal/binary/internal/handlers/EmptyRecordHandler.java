/*
 * Replaces the record in slot zero with an EmptyRecord built from it. No read call is made on the
 * stream, so none of the payload is consumed here.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.EmptyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class EmptyRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        final EmptyRecord e = new EmptyRecord(r[0]);
        new BinaryReader2(s);
        r[0] = e;
        return true;
    }
}
