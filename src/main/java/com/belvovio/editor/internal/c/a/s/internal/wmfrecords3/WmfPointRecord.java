/*
 * Reads two signed 16-bit values, X then Y, into a PointRecord that replaces newRecord[0], and
 * always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfPointRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        PointRecord pointRecord = new PointRecord(newRecord[0]);

        final BinaryReader2 reader = new BinaryReader2(oldStream);
        pointRecord.setX(reader.readInt16());
        pointRecord.setY(reader.readInt16());

        newRecord[0] = pointRecord;
        return true;
    }
}
