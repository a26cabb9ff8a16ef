/*
 * Reads two 32-bit floats, dx and then dy, into an OffsetRecord, which replaces slot 0 of the
 * caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.OffsetRecord;

public class TransformPairFilter extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer) {
        OffsetRecord scaleTransform = new OffsetRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(buffer);

        // The order is fixed: the first float is dx and the second is dy. Swapping these calls
        // would swap the axes.
        scaleTransform.setDx(reader.readSingle());
        scaleTransform.setDy(reader.readSingle());
        record[0] = scaleTransform;
        return true;
    }
}
