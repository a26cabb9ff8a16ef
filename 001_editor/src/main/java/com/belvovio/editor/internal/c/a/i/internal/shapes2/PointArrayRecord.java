/*
 * Base for records holding a single list of points: an unsigned 16-bit count, followed by each
 * point as two shorts. Subclasses add only a record type and a render.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import java.awt.Point;
import java.io.IOException;

public abstract class PointArrayRecord extends BaseRecord {
    protected Point[] points;

    protected PointArrayRecord() {
    }

    protected PointArrayRecord(Point[] points) {
        this.points = points;
    }

    @Override
    public void parse(byte[] bytes, int offset, int limit) throws MetafileException, IOException {
        int count = ByteUtil.readUnsignedShort(bytes, offset);
        offset += 2;
        // The count is checked against limit before allocating, using long arithmetic so a large
        // count cannot overflow. For example, count 3 at offset 10 (after the count) needs a limit
        // of at least 22.
        if ((long) offset + (long) count * 4 > limit) {
            throw new MetafileException("Metafile record broken.");
        }
        this.points = new Point[count];
        int i = 0;
        while (i < count) {
            this.points[i] = ByteUtil.readPointShort(bytes, offset);
            ++i;
            offset += 4;
        }
    }

    @Override
    public int getDataSize() {
        // 2 bytes for the count plus 4 per point, so 3 points give 14.
        return 2 + this.points.length * 4;
    }

    @Override
    public int write(byte[] bytes, int offset) {
        // Written as 16 bits, matching the unsigned count that parse reads.
        ByteUtil.writeShort(bytes, offset, (short) this.points.length);
        offset += 2;
        int i = 0;
        while (i < this.points.length) {
            ByteUtil.writePointShort(bytes, offset, this.points[i]);
            offset += 4;
            ++i;
        }
        return offset;
    }
}
