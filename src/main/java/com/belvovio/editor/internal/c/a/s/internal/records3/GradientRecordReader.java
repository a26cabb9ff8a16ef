package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.GradientRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * “Texture brush fill” object reader class.
 */
public class GradientRecordReader extends RecordReader {
    /**
     * Reads two unsigned 32-bit start values, masked to non-negative longs so that a raw -1
     * becomes 4294967295, then a signed int32 mode.
     */
    public SizedObject read(BinaryReader2 reader) {
        GradientRecord gradientRecord = new GradientRecord();
        gradientRecord.setStartX(reader.readUInt32() & 0xFFFFFFFFL);
        gradientRecord.setStartY(reader.readUInt32() & 0xFFFFFFFFL);
        gradientRecord.setMode(reader.readInt32());

        return gradientRecord;
    }
}
