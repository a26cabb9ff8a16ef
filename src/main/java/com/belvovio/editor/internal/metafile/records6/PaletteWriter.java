package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.ColorEntry;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Writes metafile palette entries to metafile
 */
public class PaletteWriter extends RecordWriter
{
    /**
     * Writes metafile palette entry to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // Four single bytes in red, green, blue, reserved order. The reserved byte is written as
        // held, not forced to zero.
        ColorEntry color = (ColorEntry) record;
        writer.writeByte(color.getRed());
        writer.writeByte(color.getGreen());
        writer.writeByte(color.getBlue());
        writer.writeByte(color.getReserved());
    }
}
