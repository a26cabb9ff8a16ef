package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.ImageSourceSelector;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Metafile mode, color and index record writer
 */
public class PenWriter extends RecordWriter
{
    /**
     * Writes the mode, color and index of the record to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // The layout is short, four-byte RGB quad, short. Mode and index each keep only their low
        // 16 bits.
        ImageSourceSelector recordC = (ImageSourceSelector) record;
        writer.writeShort(recordC.getMode() & 0xFFFF);
        new SizeWriter().writeRecord(writer, recordC.getColor());
        writer.writeShort(recordC.getIndex() & 0xFFFF);
    }
}
