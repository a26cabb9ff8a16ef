/*
 * Reads one point through PointRecordReader.readPoint and stores it as the pen of a WmfPenRecord
 * built from the incoming record. The new record then takes the place of the original in slot 0 of
 * the array, and the method returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.WmfPenRecord;

public class FlaggedRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        BinaryReader2 br = new BinaryReader2(s);
        WmfPenRecord fr = new WmfPenRecord(record[0]);

        fr.setPen((Point2) new PointRecordReader().readPoint(br));

        record[0] = fr;
        return true;
    }

}
