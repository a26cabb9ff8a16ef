/*
 * Base for records whose body is a point count followed by that many points. read fills points,
 * and Polygon and Polyline pass that array to the renderer.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import java.awt.Point;
import java.io.IOException;

/**
 * PointArray Record
 */
public abstract class PointArray extends RecordBase {

    protected Point[] points;

    protected PointArray() {
    }

    protected PointArray(Point[] points) {
        this.points = points;
    }

    @Override
    public void read(byte[] data, int offset, int length) throws RenderException, IOException {
        // The count is an unsigned 16-bit value, so it ranges from 0 to 65535; 0 gives an empty
        // array.
        int count = ByteUtils.readUnsignedShort(data, offset);
        offset += 2;
        points = new Point[count];
        for (int i = 0; i < count; i++) {
            points[i] = ByteUtils.readPointShort(data, offset);
            // Each point takes 4 bytes, so a count of 3 uses 2 + 12 = 14 bytes.
            offset += 4;
        }
    }
}
