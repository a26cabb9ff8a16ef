package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.ShortRectangle;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Rectangle metafile writer
 */
public class RectWriter extends RecordWriter
{
    /**
     * Writes rectangles to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // Left, top, right, bottom as unmasked shorts. BoundsRectWriter writes the same order as
        // ints.
        ShortRectangle rect = (ShortRectangle) record;
        writer.writeShort(rect.getLeft());
        writer.writeShort(rect.getTop());
        writer.writeShort(rect.getRight());
        writer.writeShort(rect.getBottom());
    }
}
