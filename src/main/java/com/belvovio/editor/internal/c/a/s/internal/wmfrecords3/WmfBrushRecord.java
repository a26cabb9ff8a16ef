/*
 * Reads a brush through BrushRecordReader, then two signed 16-bit values, and stores all three in
 * a LinkRecord that replaces newRecord[0]. It always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.LinkRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;

public class WmfBrushRecord extends RecordHandler {

    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        LinkRecord linkRecord = new LinkRecord(newRecord[0]);

        final BinaryReader2 reader = new BinaryReader2(oldStream);
        // The cast throws ClassCastException unless readBrush returns an RgbQuad, so only RgbQuad
        // results get past this line.
        final RgbQuad color = (RgbQuad) new BrushRecordReader().readBrush(reader);
        linkRecord.setTarget(color);
        linkRecord.setLinkType(reader.readInt16());
        linkRecord.setLinkFlags(reader.readInt16());
        newRecord[0] = linkRecord;
        return true;
    }
}
