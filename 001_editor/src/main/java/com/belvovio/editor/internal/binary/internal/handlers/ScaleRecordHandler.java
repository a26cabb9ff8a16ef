/*
 * Registered under type 16437, rebuilds the header record as a ScaleRecord and reads two floats,
 * width first, then height. RecordReader skips any bytes past these eight.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ScaleRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ScaleRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] record, Stream stream) {
        ScaleRecord scale = new ScaleRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        scale.setWidth(reader.readFloat());
        scale.setHeight(reader.readFloat());
        record[0] = scale;
        return true;
    }
}
