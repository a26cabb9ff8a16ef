/*
 * Reads a scale record holding two factors and stores them on a PostMultipliedScaleRecord that
 * replaces record[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PostMultipliedScaleRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;

public class DualSetHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final PostMultipliedScaleRecord postMultipliedScaleRecord = new PostMultipliedScaleRecord(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        // Sx is read before Sy; each is a 4-byte single-precision float, 8 bytes in all, so the
        // order of these calls must not change.
        postMultipliedScaleRecord.setSx(reader.readSingle());
        postMultipliedScaleRecord.setSy(reader.readSingle());
        record[0] = postMultipliedScaleRecord;
        return true;
    }
}
