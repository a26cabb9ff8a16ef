/*
 * Wraps the base record in a BoxedRecord, fills its box with one rectangle from the stream, and
 * replaces records[0] with the result.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.BoxedRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;

public class EmfDeleteObjectReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // The base record is passed in so that the box record can carry over its type and size.
        BoxedRecord boxedRecord = new BoxedRecord(records[0]);

        RectangleRecordReader rectangleRecordReader = new RectangleRecordReader();
        boxedRecord.setBox((Rectangle2)(rectangleRecordReader.readRectangle(binaryReader)));
        records[0] = boxedRecord;
        return true;
    }
}
