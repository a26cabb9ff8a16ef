/*
 * Reads a transform from the stream and attaches it to an AttributeRecord built from the incoming
 * record. That record then replaces the original in slot zero of the caller's array.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.AttributeRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.records2.TransformReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class AttributeRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        final AttributeRecord a = new AttributeRecord(r[0]);
        // TransformReader decides how many bytes this consumes, and the caller's stream is left
        // just after the transform.
        a.setTransform(TransformReader.readTransform(new BinaryReader2(s)));
        r[0] = a;
        return true;
    }
}
