/*
 * Reads an unsigned 32-bit element count followed by that many floats of dash pattern. The count
 * is stored first and read back from the record, so a count of 4 consumes four floats.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.DashedLineData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Dash pattern" object reader class.
 */
public class DashedLineDataReader extends RecordReader {
    public SizedObject read(BinaryReader2 reader) {
        DashedLineData dashedLineData = new DashedLineData();
        dashedLineData.setDashedLineDataSize(reader.readUInt32());
        dashedLineData.setDashes(PrimitiveArrayReader.readFloatArray(dashedLineData.getDashedLineDataSize(), reader));

        return dashedLineData;
    }
}
