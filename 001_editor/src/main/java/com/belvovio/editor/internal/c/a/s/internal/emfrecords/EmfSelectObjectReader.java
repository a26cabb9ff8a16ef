/*
 * Reads one rectangle into a BoundsRecord3 built from the base record and stores that record back
 * in records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord3;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;

public class EmfSelectObjectReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        BoundsRecord3 boundsRecord3 = new BoundsRecord3(records[0]);

        RectangleRecordReader rectangleRecordReader = new RectangleRecordReader();
        // The rectangle is the whole body that is read, so nothing else is consumed from the
        // stream.
        boundsRecord3.setBox((Rectangle2)(rectangleRecordReader.readRectangle(binaryReader)));
        records[0] = boundsRecord3;
        return true;
    }
}
