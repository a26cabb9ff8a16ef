/*
 * Wraps the incoming record in a ValueRecord whose value is one int read from the stream, then
 * puts it back in slot zero for the caller.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ValueRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ByteRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        final ValueRecord b = new ValueRecord(r[0]);
        // The reader is built over the caller's stream, so this read advances that stream's
        // position.
        b.setValue(new BinaryReader2(s).readInt());
        r[0] = b;
        return true;
    }
}
