/*
 * Writes a figure as a packed header int, its item count as a long, and then each item through
 * PathCommandWriter. writeFlags is shared with PathDataWriter, so both kinds of record begin with
 * the same header layout.
 */
package com.belvovio.editor.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.internal.state.ContentItem;
import com.belvovio.editor.internal.c.a.e.internal.state.ItemContainer;
import com.belvovio.editor.internal.c.a.e.internal.state.PackedHeader;

public class PathFigureWriter {
    public static void writeFigure(ItemContainer figure, BinaryWriter writer)
    {
        writeFlags(figure.getHeader(), writer);
        // The count comes from getCount, not from the number of items the loop visits.
        writer.write((long) figure.getCount());

		for (ContentItem item : figure.getItems())
		{
			PathCommandWriter.writeCommand(item, writer);
		}
    }

    static void writeFlags(PackedHeader header, BinaryWriter writer)
    {
        // The magic is shifted above the low 12 bits, so magic 1 with version 2 gives 0x1002; a
        // version of 4096 or more would overlap the magic bits.
        writer.writeInt((header.getMagic() << 12) | header.getVersion());
    }
}
