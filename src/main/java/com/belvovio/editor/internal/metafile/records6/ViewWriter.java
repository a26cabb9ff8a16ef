package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.LongSize;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Metafile size record writer
 */
public class ViewWriter extends RecordWriter
{
    /**
     * Writes metafile size record to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // Width then height, each masked to unsigned 32-bit, so -1 is passed as 4294967295.
        LongSize size = (LongSize) record;
        writer.writeInt(size.getWidth() & 0xFFFFFFFFL);
        writer.writeInt(size.getHeight() & 0xFFFFFFFFL);
    }
}
