/*
 * Reads a rectangle through RectangleRecordReader and then a size value through PointReader, in
 * that order. They are stored as the pen and brush of a PairRecord that replaces the incoming
 * record in slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.LongSize;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PairRecord;

public class TaggedRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        BinaryReader2 br = new BinaryReader2(s);
        PairRecord fr = new PairRecord(record[0]);

        fr.setPen((Rectangle2) new RectangleRecordReader().read(br));
        fr.setBrush((LongSize) new PointReader().read(br));

        record[0] = fr;
        return true;
    }

}
