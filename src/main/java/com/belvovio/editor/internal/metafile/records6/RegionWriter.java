package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Metafile writer of short points
 */
public class RegionWriter extends RecordWriter
{
    /**
     * Writes short points to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // X then Y as shorts, unmasked. ObjectRecordWriter uses this for the pen width.
        ShortPoint pt = (ShortPoint) record;
        writer.writeShort(pt.getX());
        writer.writeShort(pt.getY());
    }
}
