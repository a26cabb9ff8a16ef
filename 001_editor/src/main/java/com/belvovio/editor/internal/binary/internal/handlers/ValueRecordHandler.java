/*
 * Registered under type 16422, rebuilds the header record as a ValueRecord holding one int read
 * straight after the header. RecordReader skips any bytes beyond those four.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ValueRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ValueRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] record, Stream stream) {
        ValueRecord value = new ValueRecord(record[0]);
        value.setValue(new BinaryReader2(stream).readInt());
        record[0] = value;
        return true;
    }
}
