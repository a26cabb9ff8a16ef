package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.CellGrid;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Metafile cell grid writer
 */
public class ViewportWriter extends RecordWriter
{
    /**
     * Writes the grid values, its fill rectangle and its cells to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // The order is left, top, flags, right, bottom, not grouped as a rectangle. One style byte
        // follows, then the fill rectangle.
        CellGrid header = (CellGrid) record;
        writer.writeShort(header.getLeft());
        writer.writeShort(header.getTop());
        writer.writeInt(header.getFlags());
        writer.writeShort(header.getRight());
        writer.writeShort(header.getBottom());
        writer.writeByte(header.getStyle());
        new RectWriter().writeRecord(writer, header.getFill());
        // No cell count is written, so the cells follow the fill directly. An empty array writes
        // nothing after the fill.
        for (int i = 0; i < header.getCells().length; i++)
            new PolygonWriter().writeRecord(writer, header.getCells()[i]);
    }
}
