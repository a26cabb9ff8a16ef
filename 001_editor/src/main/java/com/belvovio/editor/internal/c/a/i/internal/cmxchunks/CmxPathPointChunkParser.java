/*
 * Reads a path-point record of fixed length 82, made of a point count, then every coordinate pair,
 * then one flag byte per point.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathPointSpec;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;

public class CmxPathPointChunkParser extends ChunkParser {
    @Override
    public void parse(CmxReaderContext ctx) {
        ctx.getStream().seek(3L, 1);
        setDataLength(82L);
        readPathPoints(ctx);
    }

    protected static CmxPathPointSpec[] readPathPoints(CmxReaderContext ctx) {
        CmxReader reader = ctx.getReader();
        int count = reader.readInt();
        ctx.getStream().seek(11L, 1);
        CmxPathPointSpec[] points = new CmxPathPointSpec[count];
        for (int i = 0; (i & 65535) < count; i++) {
            points[i & 65535] = new CmxPathPointSpec();
            // Coordinates are signed shorts scaled by 1/1000, so 1500 gives 1.5 and -250 gives
            // -0.25.
            points[i & 65535].setX(((float) reader.readShort()) / 1000.0f);
            points[i & 65535].setY(((float) reader.readShort()) / 1000.0f);
        }
        // Flags follow only after every coordinate pair, so this loop relies on the first one
        // having consumed all 4 * count bytes.
        for (int i = 0; (i & 65535) < count; i++) {
            byte value = reader.readByte();
            CmxPathPointSpec point = points[i & 65535];
            // For flag byte 0xD8, bit 3 set gives a closed path, bits 6 to 7 give jump type 3 and
            // bits 4 to 5 give Bezier order 1.
            point.setClosedPath(((value & 255) & 8) > 0);
            point.setJumpType(((value & 255) & 192) >> 6);
            point.setBezierOrder(((value & 255) & 48) >> 4);
        }
        return points;
    }
}
