/*
 * Reads an objects record, adding one GraphicsState per entry with its page index, its name and a
 * parent id. An eleven-byte block gives each entry a font size and a visibility flag.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxchunks;

import com.belvovio.editor.internal.c.a.i.internal.graphics3.GraphicsState;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CmxObjectChunkParser extends ChunkParser {
    @Override
    public void parse(CmxReaderContext ctx) {
        Stream stream = ctx.getStream();
        stream.seek(-1L, 1);
        CmxReader reader = ctx.getReader();
        setDataLength(reader.readInt() + 8L);
        // A signed short count, so zero or a negative value runs no iterations.
        short objectsCount = reader.readShort();
        stream.seek(2L, 1);
        for (int i = 0; i < objectsCount; i++) {
            stream.seek(4L, 1);
            reader.readInt();
            int pageIndex = reader.readInt();
            String name = reader.readStringAt(reader.readInt());
            stream.seek(1L, 1);
            int parentId = reader.readInt();
            stream.seek(1L, 1);
            byte[] data = reader.readBytes(11);
            // Byte 3 read unsigned times 100, so 12 gives 1200; byte 8 marks the entry visible at
            // 9 or above.
            int fontSize = (data[3] & 255) * 100;
            boolean visible = (data[8] & 255) >= 9;
            GraphicsState state = new GraphicsState();
            state.setPageIndex(pageIndex);
            state.setText(name);
            // The parent id read above is stored through setPageCount.
            state.setPageCount(parentId);
            state.setFontSize(fontSize);
            state.setVisible(visible);
            ctx.getDocument().add(state);
        }
    }
}
