/*
 * Reads a single 32-bit integer into the brush id of a FillModeRecord, which then replaces slot 0
 * of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.FillModeRecord;

public class FillModeFilter extends RecordReader{
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer) {
        FillModeRecord setAntiAliasModeRecord = new FillModeRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(buffer);
        // Only these four bytes are consumed; nothing else in the record body is read.
        setAntiAliasModeRecord.setBrushId(reader.readInt32());
        record[0] = setAntiAliasModeRecord;
        return true;
    }
}
