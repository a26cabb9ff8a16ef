/*
 * Wraps the incoming record in a ListRecord and, when its count is positive, reads one float from
 * the stream as its value. The result goes back into slot zero.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.ListRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ListRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        final ListRecord z = new ListRecord(r[0]);
        final BinaryReader2 l = new BinaryReader2(s);
        // A count of zero or less leaves the value unset and consumes no bytes from the stream.
        if (z.getCount() > 0) {
            z.setValue(l.readFloat());
        }
        r[0] = z;
        return true;
    }
}
