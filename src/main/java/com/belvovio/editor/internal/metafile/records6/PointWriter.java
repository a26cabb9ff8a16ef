package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.IntPoint;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Writes point records to metafiles
 */
public class PointWriter extends RecordWriter
{
    /**
     * Writes point records to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // Each coordinate keeps only its low 16 bits, so -1 becomes 0xFFFF and 65536 becomes 0.
        IntPoint pt = (IntPoint) record;
        writer.writeShort(pt.getXCoord() & 0xFFFF);
        writer.writeShort(pt.getYCoord() & 0xFFFF);
    }
}
