package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ValueRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "float/bool pair object" reader class.
 */
public class ValueRecordReader extends RecordReader {
    /**
     * Reads a float value, then an int32 flag in which only positive values count as true, so 0
     * and -1 give false.
     */
    public SizedObject read(BinaryReader2 reader) {
        ValueRecord valueRecord = new ValueRecord();
        valueRecord.setValue(reader.readSingle());
        valueRecord.setFlag(reader.readInt32() > 0);
        return valueRecord;
    }
}
