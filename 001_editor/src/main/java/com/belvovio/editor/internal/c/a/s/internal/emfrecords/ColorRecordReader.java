/*
 * Decodes a record body that holds a single size value. PointReader reads it, and the result, cast
 * to LongSize, becomes the extent of an ExtentRecord built from the caller's record.
 * recordWrapper[0] is replaced and true is returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ExtentRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointReader;
import com.belvovio.editor.internal.bmp2.LongSize;

public class ColorRecordReader
{


    public ColorRecordReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        ExtentRecord emfSelectClipPathRecord = new ExtentRecord(recordWrapper[0]);
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        // The cast throws ClassCastException if PointReader's result is not a LongSize.
        LongSize longSize = (LongSize)new PointReader().read(binaryReader);
        emfSelectClipPathRecord.setExtent(longSize);
        recordWrapper[0] = emfSelectClipPathRecord;
        return true;
    }
}
