package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Metafile RGB quad writer
 */
public class SizeWriter extends RecordWriter
{
    /**
     * Writes RGB quad records to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // Same red, green, blue, reserved order as PaletteWriter, here for RgbQuad. Pen brushes
        // and selector colors go through this writer.
        RgbQuad record2 = (RgbQuad) record;
        writer.writeByte(record2.getRed());
        writer.writeByte(record2.getGreen());
        writer.writeByte(record2.getBlue());
        writer.writeByte(record2.getReserved());
    }
}
