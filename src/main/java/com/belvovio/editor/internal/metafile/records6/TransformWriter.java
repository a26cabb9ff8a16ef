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
        writer.writeInt(hdr.getBrush().getFirst());
        writer.writeInt(hdr.getBrush().getSecond());
        writer.writeInt(hdr.getBrush().getThird());
        writer.writeInt(hdr.getPen().getFirst());
        writer.writeInt(hdr.getPen().getSecond());
        writer.writeInt(hdr.getPen().getThird());
        writer.writeInt(hdr.getFont().getFirst());
        writer.writeInt(hdr.getFont().getSecond());
        writer.writeInt(hdr.getFont().getThird());
    }
}
