/*
 * Wraps slot 0 as a PenRecord and fills it in stream order: a rectangle stored as the pen,
 * unsigned width and height, signed mode and flags, and an EmfRegion that ChunkReader reads and
 * that is stored as the brush. Nothing is checked against the record size, and the method always
 * returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ChunkReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfRegion;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PenRecord;

public class PolyBezierRecordReader {

    public static boolean readPolyBezier(EmfRecord2[] records, SeekableStream stream) {
        BinaryReader2 reader = new BinaryReader2(stream);

        PenRecord penRecord = new PenRecord((EmfRecord2) records[0]);

        Rectangle2 pen = (Rectangle2) new RectangleRecordReader().read(reader);
        penRecord.setPen(pen);
        penRecord.setWidth(reader.readUInt32());
        penRecord.setHeight(reader.readUInt32());
        penRecord.setMode(reader.readInt32());
        penRecord.setFlags(reader.readInt32());
        // ChunkReader continues from the position the four preceding fields left the stream at.
        EmfRegion brush = (EmfRegion) new ChunkReader().read(reader);
        penRecord.setBrush(brush);

        records[0] = penRecord;
        return true;
    }
}
