/*
 * Reads a names record by backing over the chunk type byte and reading the record length and an
 * entry count. For each entry it then adds a GraphicsState whose page index is a short index and
 * whose text is the name.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxchunks;

import com.belvovio.editor.internal.c.a.i.internal.graphics3.GraphicsState;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CmxNameChunkParser extends ChunkParser {
    @Override
    public void parse(CmxReaderContext ctx) {
        Stream stream = ctx.getStream();
        stream.seek(-1L, 1);
        CmxReader reader = ctx.getReader();
        // After the four-byte id and the type byte, seek(-1) lands on the length field, so
        // dataLength covers the id, this field and the payload.
        setDataLength(reader.readInt() + 8L);
        int namesCount = reader.readInt();
        for (int i = 0; i < namesCount; i++) {
            stream.seek(4L, 1);
            reader.readInt();
            short index = reader.readShort();
            stream.seek(2L, 1);
            String name = reader.readStringAt(reader.readInt());
            stream.seek(1L, 1);
            GraphicsState state = new GraphicsState();
            state.setPageIndex(index);
            state.setText(name);
            ctx.getDocument().add(state);
        }
    }
}
