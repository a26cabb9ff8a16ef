/*
 * Reads a bounding rectangle, a 32-bit value, a member array and a raw byte block into an
 * EmfPolyBezierRecord, which replaces the incoming record in the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.metafile.records9.EmfPolyBezierRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;

public class ByteBlobRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        BinaryReader2 br = new BinaryReader2(s);
        EmfPolyBezierRecord fr = new EmfPolyBezierRecord(record[0]);

        fr.setBrush((Rectangle2) new RectangleRecordReader().read(br));
        fr.setOffset11(br.readUInt32());
        // The array length and the byte block size both come from getOffset13. The array is read
        // before the bytes, so the two blocks follow each other in the stream.
        fr.setPoints(ArrayReader.readMemberArray(fr.getOffset13(), br));
        byte[] bits = new byte[(int) fr.getOffset13()];
        System.arraycopy(br.readBytes((int) fr.getOffset13()), 0, bits, 0, (int) fr.getOffset13());
        fr.setBits(bits);

        record[0] = fr;
        return true;
    }

}
