/*
 * Reads a header record of a known total byte size: fixed fields and layout info come first, then
 * a body whose length is whatever remains of that size.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.HeaderRecord;

public class HeaderReader {

    private final int size;

    public HeaderReader(int size) {
        this.size = size;
    }

    public final HeaderRecord read(BinaryReader2 reader) {
        final HeaderRecord obj = new HeaderRecord();
        // The start position is captured so the bytes consumed by the fixed part can be subtracted
        // from size; size 100 with 36 bytes consumed leaves 64 for the body reader.
        final long startOffset = reader.getBaseStream().getPosition();
        obj.setAttributes(IntReader.read(reader));
        obj.setKind(reader.readInt32());
        obj.setInfo(PathHeaderReader.read(reader));

        final long offs = reader.getBaseStream().getPosition() - startOffset;
        final int offlen = size - (int) offs;

        final BrushReader2 creader = new BrushReader2(offlen);
        obj.setBody(creader.read(reader));
        return obj;
    }
}
