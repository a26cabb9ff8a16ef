/*
 * Decodes a record body into a BrushRecord2 whose brush is the structure read by BrushReader and
 * cast to LongPoint. The caller's record in recordWrapper[0] seeds it and is replaced by it, and
 * true is always returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.BrushReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint;
import com.belvovio.editor.internal.metafile.records9.BrushRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class SelectObjectReader
{


    public SelectObjectReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        BrushRecord2 emfSelectObjectRecord = new BrushRecord2(recordWrapper[0]);
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        // The cast throws ClassCastException if BrushReader's result is not a LongPoint.
        LongPoint longPoint = (LongPoint)new BrushReader().read(binaryReader);
        emfSelectObjectRecord.setBrush(longPoint);
        recordWrapper[0] = emfSelectObjectRecord;
        return true;
    }
}
