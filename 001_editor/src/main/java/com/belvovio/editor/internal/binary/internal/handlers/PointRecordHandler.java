/*
 * Reads two ints from the stream, x then y, into a PointRecord built from the incoming record, and
 * puts that record back in slot zero for the caller.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PointRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PointRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        final PointRecord v = new PointRecord(r[0]);
        final BinaryReader2 l = new BinaryReader2(s);
        // x must be read first to match the stream layout.
        v.setX(l.readInt());
        v.setY(l.readInt());
        r[0] = v;
        return true;
    }
}
