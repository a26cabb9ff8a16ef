/*
 * Reads an outer rectangle followed by start and end points into a ShapeRecord and places it in
 * slot 0 of the caller's array. The stream layout matches PairRecordReader; only the target record
 * type differs.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ShapeRecord;

public class TripleRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        BinaryReader2 br = new BinaryReader2(s);
        ShapeRecord fr = new ShapeRecord(record[0]);

        fr.setOuter((Rectangle2) new RectangleRecordReader().read(br));
        fr.setStart((Point2) new PointRecordReader().readPoint(br));
        // Each point uses a new PointRecordReader, and swapping these two reads would exchange
        // start and end.
        fr.setEnd((Point2) new PointRecordReader().readPoint(br));

        record[0] = fr;
        return true;
    }

}
