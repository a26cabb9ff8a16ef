/*
 * Registered under type 16428, rebuilds the header record as a FlaggedRecord whose transform
 * TransformReader reads from the current stream position. How many bytes that consumes depends on
 * TransformReader; RecordReader skips whatever the record's size leaves unread.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.properties2.FlaggedRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.records2.TransformReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class FlaggedRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] record, Stream stream) {
        FlaggedRecord flag = new FlaggedRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        flag.setTransform(TransformReader.readTransform(reader));
        record[0] = flag;
        return true;
    }
}
