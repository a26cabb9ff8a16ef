/*
 * Reads a point, a colour quad and a 32-bit value into an EmfSelectRecord, storing them through
 * the brush, font and handle setters in that order, then stores the record in records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfSelectRecord;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;

public class EmfPolylineReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        EmfSelectRecord emfSelectRecord = new EmfSelectRecord(records[0]);
        PointRecordReader pointRecordReader = new PointRecordReader();

        // The point read here is stored through setBrush.
        emfSelectRecord.setBrush((Point2)(pointRecordReader.readPoint(binaryReader)));
        BrushRecordReader brushRecordReader = new BrushRecordReader();
        // The colour quad from BrushRecordReader is stored through setFont.
        emfSelectRecord.setFont((RgbQuad)(brushRecordReader.readBrush(binaryReader)));
        // The final 32-bit value becomes the handle, kept as an unsigned value in a long.
        emfSelectRecord.setHandle(binaryReader.readUInt32() & 0xffffffffL);

        records[0] = emfSelectRecord;

        return true;
    }
}
