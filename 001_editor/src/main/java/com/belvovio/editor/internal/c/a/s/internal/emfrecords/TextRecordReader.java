/*
 * Wraps slot 0 as a BoundedRecord2 whose only content is a bounds rectangle read by
 * RectangleRecordReader. Nothing is read past that rectangle, no size check is made, and the
 * method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.BoundedRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class TextRecordReader {

    public static boolean readText(EmfRecord2[] records, SeekableStream stream) {
        BinaryReader2 reader = new BinaryReader2(stream);

        BoundedRecord2 record = new BoundedRecord2((EmfRecord2) records[0]);

        Rectangle2 bounds = (Rectangle2) new RectangleRecordReader().read(reader);
        record.setBounds(bounds);

        records[0] = record;
        return true;
    }
}
