/*
 * Wraps the generic record in slot 0 as an OriginRecord and sets its origin to one point that
 * PointRecordReader reads from the current stream position. No length checks are made, and the
 * method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.OriginRecord;

public class ImageRecordReader {

    public static boolean readImage(EmfRecord2[] records, SeekableStream stream) {
        OriginRecord originRecord = new OriginRecord((EmfRecord2) records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        Point2 origin = (Point2) new PointRecordReader().readPoint(reader);
        originRecord.setOrigin(origin);
        records[0] = originRecord;
        return true;
    }
}
