package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.ObjectSet;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Writes three groups of three integer values to metafiles
 */
public class TransformWriter extends RecordWriter
{
    /**
     * Writes the brush, pen and font values of the record to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // Nine ints in this order: brush red, green, blue; pen style, width, brush; font height,
        // width, escapement. Reordering the calls changes the layout the header writers embed.
        ObjectSet hdr = (ObjectSet) record;
        writer.writeInt(hdr.getBrush().getRed());
        writer.writeInt(hdr.getBrush().getGreen());
        writer.writeInt(hdr.getBrush().getBlue());
        writer.writeInt(hdr.getPen().getStyle());
        writer.writeInt(hdr.getPen().getWidth());
        writer.writeInt(hdr.getPen().getBrush());
        writer.writeInt(hdr.getFont().getHeight());
        writer.writeInt(hdr.getFont().getWidth());
        writer.writeInt(hdr.getFont().getEscapement());
    }
}
