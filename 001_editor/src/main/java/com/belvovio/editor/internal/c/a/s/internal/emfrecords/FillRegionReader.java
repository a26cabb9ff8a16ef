/*
 * Decodes a record body that is only a rectangle. RectangleRecordReader reads it, and the cast
 * result becomes the bounds of a BoundsRecord built from the caller's record. That record replaces
 * recordWrapper[0], and true is always returned; nothing after the rectangle is consumed.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;

public class FillRegionReader
{


    public FillRegionReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        BoundsRecord emfBoundsRecord = new BoundsRecord(recordWrapper[0]);
        Rectangle2 rectangle = (Rectangle2)new RectangleRecordReader().read(binaryReader);
        emfBoundsRecord.setBounds(rectangle);
        recordWrapper[0] = emfBoundsRecord;
        return true;
    }
}
