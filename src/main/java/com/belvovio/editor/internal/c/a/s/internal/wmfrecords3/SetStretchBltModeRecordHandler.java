/*
 * Reads a single color through BrushRecordReader and sets it as the target of a RefRecord2 built
 * from record[0]. That record then replaces record[0], and true is returned whenever the read
 * completes.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RefRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;

public class SetStretchBltModeRecordHandler extends RecordHandler {
    public SetStretchBltModeRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        RefRecord2 varRecord = new RefRecord2(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The cast requires an RgbQuad; any other result throws ClassCastException before
        // record[0] is touched.
        RgbQuad colObj = (RgbQuad) new BrushRecordReader().readBrush(reader);
        varRecord.setTarget(colObj);
        
        record[0] = varRecord;

        return true;
    }
}
