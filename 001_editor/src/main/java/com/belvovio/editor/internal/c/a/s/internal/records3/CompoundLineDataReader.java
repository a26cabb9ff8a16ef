package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompoundLineData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Compound line" object reader class.
 */
public class CompoundLineDataReader extends RecordReader {
    public SizedObject read(BinaryReader2 reader) {
        CompoundLineData compoundLineData = new CompoundLineData();
        // Reads a signed int32 element count, then that many floats. The count must be stored
        // first because the array read takes it back from the record, so a count of 3 reads three
        // floats.
        compoundLineData.setCompoundLineDataSize(reader.readInt32());
        compoundLineData.setCompoundLineData(PrimitiveArrayReader.readFloatArray(compoundLineData.getCompoundLineDataSize(), reader));

        return compoundLineData;
    }
}
