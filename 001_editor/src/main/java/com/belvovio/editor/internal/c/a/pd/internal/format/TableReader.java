/*
 * Reads a clip region from binary data and converts a region into a path of rectangle figures.
 * readTable reads a 16-byte header of four unsigned 32-bit values whose third gives the rectangle
 * count, skips one rectangle, then reads that many rectangles into a geometry path. Each rectangle
 * is four signed 32-bit values. toIndex goes the other way, adding one figure per rectangle of the
 * region.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class TableReader {

    /**
     * One matrix shared by every toIndex call and passed to getRects.
     */
    private static final Matrix2 cache = new Matrix2();

    private TableReader() {
    }

    public static ClipRegion readTable(final BinaryReader2 reader) {
        reader.readUInt32();
        reader.readUInt32();
        final long count = reader.readUInt32();
        reader.readUInt32();
        // the leading rectangle is read and skipped
        readEntry(reader);
        final GeometryPath geometry = new GeometryPath();
        // For a count of 2 the method reads the 16-byte header, the 16-byte skipped rectangle and
        // 32 bytes of rectangles, 64 bytes in all.
        for (int i = 0; i < (count & 0xffffffffL); i++) {
            final Rectangle2 rect = readEntry(reader);
            geometry.add(rect.toRect());
        }
        return new ClipRegion(geometry);
    }

    static Rectangle2 readEntry(BinaryReader2 reader) {
        // The four values are read left to right and passed to fromValues in that order.
        return Rectangle2.fromValues(reader.readInt32(), reader.readInt32(), reader.readInt32(), reader.readInt32());
    }

    public static PathObject toIndex(final ClipRegion region) {
        final PathObject path = new PathObject();
        final Rectangle2[] rects = region.getRects(cache);
        for (Rectangle2 r : rects) {
            path.add((ApsNode) PathFigure.create(r.toRect()));
        }
        return path;
    }
}
