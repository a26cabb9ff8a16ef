/*
 * Writes a sub-figure as its index int, followed by the full path record of its target. It is
 * reached from PathCommandWriter for type 0x10000001.
 */
package com.belvovio.editor.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.internal.state.IndexedItem;

public class SubFigureWriter {
    public static void writeSubFigure(IndexedItem subfigure, BinaryWriter writer)
    {
        writer.writeInt(subfigure.getIndex());
        PathDataWriter.writePath(subfigure.getTarget(), writer);
    }
}
