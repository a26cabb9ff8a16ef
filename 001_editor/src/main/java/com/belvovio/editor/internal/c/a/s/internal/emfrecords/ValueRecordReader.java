/*
 * Reads a rectangle, a 32-bit value and a member array through ArrayReader into an
 * EmfPolylineRecord2, which replaces the incoming record in slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.metafile.records9.EmfPolylineRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;

public class ValueRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        BinaryReader2 br = new BinaryReader2(s);
        EmfPolylineRecord2 fr = new EmfPolylineRecord2(record[0]);

        fr.setBrush((Rectangle2) new RectangleRecordReader().read(br));
        fr.setOffset10(br.readUInt32());
        // The array length is taken from getOffset12 on the record, so that field decides how many
        // members are read from the stream.
        fr.setPoints(ArrayReader.readMemberArray(fr.getOffset12(), br));

        record[0] = fr;
        return true;
    }

}
