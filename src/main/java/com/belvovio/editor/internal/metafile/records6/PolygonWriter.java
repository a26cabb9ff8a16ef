package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.PaletteData;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Metafile polygon record writer
 */
public class PolygonWriter extends RecordWriter
{
    /**
     * Writes metafile polygon record to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // Three unsigned 16-bit fields, then every entry as a point, then the count last.
        PaletteData data = (PaletteData) record;
        writer.writeShort(data.getWidth() & 0xFFFF);
        writer.writeShort(data.getHeight() & 0xFFFF);
        writer.writeShort(data.getBitCount() & 0xFFFF);
        for (int i = 0; i < data.getEntries().length; i++)
            new PointWriter().writeRecord(writer, data.getEntries()[i]);
        // The count comes from getEntryCount, not from the array length, and is written after the
        // points.
        writer.writeShort(data.getEntryCount() & 0xFFFF);
    }
}
