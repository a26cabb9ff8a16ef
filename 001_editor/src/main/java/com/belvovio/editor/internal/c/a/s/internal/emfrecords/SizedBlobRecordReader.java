/*
 * Reads a bounding box, a 32-bit count and an array of that many members through ArrayReader into
 * an EmfPolylineRecord, which replaces the incoming record in slot 0 of the array.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.metafile.records9.EmfPolylineRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;

public class SizedBlobRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        BinaryReader2 br = new BinaryReader2(s);
        EmfPolylineRecord fr = new EmfPolylineRecord(record[0]);

        fr.setBox((Rectangle2) new RectangleRecordReader().read(br));
        fr.setCount(br.readUInt32());
        // The count must be set before this call, because the array length is read back from the
        // record.
        fr.setPoints(ArrayReader.readMemberArray(fr.getCount(), br));

        record[0] = fr;
        return true;
    }

}
