/*
 * Reads two floats from the stream into a ScaleRecord built from the incoming record, the first as
 * width and the second as height, and stores it back in slot zero.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ScaleRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class OffsetRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        final ScaleRecord scale = new ScaleRecord(r[0]);
        BinaryReader2 l;
        l = new BinaryReader2(s);
        // Width is read before height, so swapping these two lines would swap the stored values.
        scale.setWidth(l.readFloat());
        scale.setHeight(l.readFloat());
        r[0] = scale;
        return true;
    }
}
