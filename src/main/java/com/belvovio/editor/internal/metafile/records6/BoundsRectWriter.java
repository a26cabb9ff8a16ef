package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Metafile bounds rectangle writer
 */
public class BoundsRectWriter extends RecordWriter
{
    /**
     * Writes metafile bounds rectangles to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // Left, top, right, bottom as unmasked ints, in the same order RectWriter uses for shorts.
        Rectangle2 rectangle2 = (Rectangle2) record;
        writer.writeInt(rectangle2.getLeft());
        writer.writeInt(rectangle2.getTop());
        writer.writeInt(rectangle2.getRight());
        writer.writeInt(rectangle2.getBottom());
    }
}
