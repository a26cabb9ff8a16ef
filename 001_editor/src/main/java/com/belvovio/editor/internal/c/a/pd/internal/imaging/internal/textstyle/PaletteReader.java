/*
 * Reads a count of entries, then that many coordinate pairs, then one type byte per entry, and
 * stores both arrays on the DataBlock2 found from the parent. The layout matches the point list
 * that Image2 reads for version 600 and later.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ReaderContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PointD2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class PaletteReader extends RecordHandler {

    @Override
    protected void handle(ReaderContext context, CdrDocument2 document, Node2 parent, int size) {
        DataBlock2 block = TypeHelper.find(parent, DataBlock2.class);
        if(block == null)
            return;

        short paletteEntries = context.readShort();
        // Counts five bytes per entry at depth 16 and nine at depth 32: two coordinates plus a
        // type byte.
        short sizeofEntry = (short)(2 * (document.getColorDepth() == 16 ? 2 : 4) + 1);
        Stream2 stream = context.getStream();
        stream.seek(2, 1);
        if(paletteEntries < 0)
            paletteEntries = 0;
        // A negative count becomes zero and a large one is cut to what remains; for example, 45
        // bytes at depth 32 allow 5 entries.
        if(paletteEntries > context.getRemaining() / sizeofEntry)
            paletteEntries = (short)(context.getRemaining() / sizeofEntry);

        PointD2[] points = new PointD2[paletteEntries];
        byte[] types = new byte[paletteEntries];
        for(int i = 0; i < paletteEntries; i++)
            points[i] = new PointD2(context.readDouble(document.getColorDepth()), context.readDouble(document.getColorDepth()));

        for(int i = 0; i < paletteEntries; i++)
            types[i] = (byte)context.readByte();

        block.setEntries(points);
        block.setPayload(types);
    }
}
