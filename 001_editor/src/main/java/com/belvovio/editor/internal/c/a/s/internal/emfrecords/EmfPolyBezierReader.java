/*
 * Reads a bounding rectangle followed by a start point and an end point into an EmfRecordWithBox,
 * which replaces the base record in records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecordWithBox;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;

public class EmfPolyBezierReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        BinaryReader2 binaryReader1 = new BinaryReader2(stream);
        EmfRecordWithBox emfRecordWithBox = new EmfRecordWithBox(records[0]);

        RectangleRecordReader rectangleRecordReader = new RectangleRecordReader();
        // The rectangle comes first in the stream, so it must be read before the two points.
        emfRecordWithBox.setBox((Rectangle2)(rectangleRecordReader.readRectangle(binaryReader1)));

        // The start point is read before the end point, matching the stream order, and each read
        // uses a new PointRecordReader.
        emfRecordWithBox.setStart((Point2)(new PointRecordReader().readPoint(binaryReader1)));
        emfRecordWithBox.setEnd((Point2)(new PointRecordReader().readPoint(binaryReader1)));

        records[0] = emfRecordWithBox;

        return true;
    }
}
