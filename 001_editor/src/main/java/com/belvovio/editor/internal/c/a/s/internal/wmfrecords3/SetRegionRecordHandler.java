/*
 * Wraps record[0] in a BrushRecord whose brush is the CellGrid that RegionRecordReader parses from
 * the stream, puts it back into record[0] and returns true; exceptions from the reader are not
 * caught here.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.CellGrid;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.BrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records2.RegionRecordReader;

public class SetRegionRecordHandler extends RecordHandler {
    public SetRegionRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        BrushRecord varRecord = new BrushRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The cast throws ClassCastException if readRegion returns anything but a CellGrid, and
        // record[0] is then left as it was.
        CellGrid rectObj = (CellGrid) new RegionRecordReader().readRegion(reader);
        varRecord.setBrush(rectObj);
        record[0] = varRecord;

        return true;
    }
}
