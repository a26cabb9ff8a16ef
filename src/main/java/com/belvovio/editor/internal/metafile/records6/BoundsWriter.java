package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.IntSize;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Writes metafile bounds records to metafile
 */
public class BoundsWriter extends RecordWriter
{
    /**
     * Writes metafile bounds records to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // The short bitmap header: a 32-bit size plus four unsigned 16-bit fields, 4 + 4×2 = 12
        // bytes. BitmapRecordWriter picks this layout when the header size is 0xC.
        IntSize header = (IntSize) record;
        writer.writeInt(header.getHeaderSize() & 0xFFFFFFFFL);
        writer.writeShort(header.getWidth() & 0xFFFF);
        writer.writeShort(header.getHeight() & 0xFFFF);
        writer.writeShort(header.getPlanes() & 0xFFFF);
        writer.writeShort(header.getBitCount() & 0xFFFF);
    }
}
