package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.PenInfo;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Writes pen records to metafiles
 */
public class ObjectRecordWriter extends RecordWriter
{
    /**
     * Writes pen records to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // The style is written as an unsigned 16-bit value. Then the width goes out as a short
        // point via RegionWriter, and the brush as an RGB quad via SizeWriter.
        PenInfo info = (PenInfo) record;
        writer.writeShort(info.getStyle() & 0xFFFF);
        new RegionWriter().writeRecord(writer, info.getWidth());
        new SizeWriter().writeRecord(writer, info.getBrush());
    }
}
