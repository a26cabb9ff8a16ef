/*
 * Reads one rectangle from the stream with RectangleReader and stores the result of its copy call
 * as the geometry of a ByteProperties built from the incoming record. That record then replaces
 * slot zero.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ByteProperties;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ScaledRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        final ByteProperties b = new ByteProperties(r[0]);
        b.setGeometry(RectangleReader.readRectangle(new BinaryReader2(s)).copy());
        r[0] = b;
        return true;
    }
}
