/*
 * Reads one point into an OffsetRecord and puts the record back into the records slot.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.OffsetRecord;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;

public class EmfSetWorldTransformReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        OffsetRecord offsetRecord = new OffsetRecord(records[0]);
        PointRecordReader pointRecordReader = new PointRecordReader();
        // PointRecordReader consumes the point's coordinates from the shared reader, and that is
        // the only data read for this record.
        offsetRecord.setOffset((Point2)(pointRecordReader.readPoint(binaryReader)));
        records[0] = offsetRecord;

        return true;
    }
}
