/*
 * Reads only a rectangle, through RectangleRecordReader, and stores it as the brush of a
 * SingleRefRecord built from the incoming record. That record then replaces the original in slot 0
 * of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.SingleRefRecord;

public class SingleRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        BinaryReader2 br = new BinaryReader2(s);
        SingleRefRecord fr = new SingleRefRecord(record[0]);

        fr.setBrush((Rectangle2) new RectangleRecordReader().read(br));

        record[0] = fr;
        return true;
    }

}
