/*
 * Base for records holding a bounding rectangle and a list of points. Points are stored as 16-bit
 * pairs of 4 bytes each, after a 20-byte header of bounds and count.
 */
package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class PointArrayRecord extends Record {

    protected Rectangle bounds;
    protected Point[] points;

    @Override
    public void read(byte[] data, int offset, int count) throws MetafileException, IOException {
        bounds = ByteUtil.readRect(data, offset);
        offset += 16;
        int numOfPoints = ByteUtil.readInt(data, offset);
        offset += 4;
        // Rejects a point count whose data would run past the count bytes given. Example: count 28
        // leaves 8 bytes after the header, enough for 2 points.
        if (numOfPoints * 4 > count - 20) {
            throw new IOException("Error reading points");
        }
        points = new Point[numOfPoints];
        for (int i = 0; i < numOfPoints; i++) {
            points[i] = ByteUtil.readPointShort(data, offset);
            offset += 4;
        }
    }

    @Override
    public int getSize() {
        // A null points array counts as empty, the same as in write, which then stores a count of
        // 0.
        return 20 + (points != null ? points.length : 0) * 4;
    }

    @Override
    public int write(byte[] data, int offset) {
        int count = points != null ? points.length : 0;
        ByteUtil.writeRect(data, offset, bounds);
        offset += 16;
        ByteUtil.writeInt(data, offset, count);
        offset += 4;
        for (int i = 0; i < count; i++) {
            ByteUtil.writePointShort(data, offset, points[i]);
            offset += 4;
        }
        return offset;
    }

}
