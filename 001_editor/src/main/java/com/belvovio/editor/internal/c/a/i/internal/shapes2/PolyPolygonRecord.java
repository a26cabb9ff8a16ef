/*
 * Record holding several polygons: a signed 16-bit polygon count, then one 16-bit point count per
 * polygon, then every point as a pair of shorts, polygon after polygon. parse checks each section
 * against limit before reading it. getDataSize and write follow the same layout, and render hands
 * the whole array to the context's drawPolygons.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.Point;
import java.io.IOException;

public final class PolyPolygonRecord extends BaseRecord {
    Point[][] polygons;

    public PolyPolygonRecord() {
    }

    public PolyPolygonRecord(Point[][] polygons) {
        this.polygons = polygons;
    }

    @Override
    public void parse(byte[] bytes, int offset, int limit) throws MetafileException, IOException {
        int i;
        short count = ByteUtil.readShort(bytes, offset);
        offset += 2;
        // A negative count, or too few bytes left for the per-polygon counts, rejects the record;
        // long arithmetic keeps the check from overflowing an int.
        if (count < 0 || (long) offset + (long) count * 2 > limit) {
            throw new MetafileException("Metafile record broken.");
        }
        this.polygons = new Point[count][];
        int total = 0;
        i = 0;
        while (i < count) {
            // Each count only sizes its array here; the points are read in a second pass once the
            // total is known.
            short pointCount = ByteUtil.readShort(bytes, offset);
            offset += 2;
            if (pointCount < 0) {
                throw new MetafileException("Metafile record broken.");
            }
            this.polygons[i] = new Point[pointCount];
            // total is at most count times 32767, which fits in an int, so the sum cannot
            // overflow.
            total += pointCount;
            ++i;
        }
        // Checks all point bytes at once; for example, 2 polygons of 3 and 4 points need 28 bytes
        // after the counts.
        if ((long) offset + (long) total * 4 > limit) {
            throw new MetafileException("Metafile record broken.");
        }
        i = 0;
        while (i < this.polygons.length) {
            int j = 0;
            while (j < this.polygons[i].length) {
                this.polygons[i][j] = ByteUtil.readPointShort(bytes, offset);
                ++j;
                offset += 4;
            }
            ++i;
        }
    }

    @Override
    public int getRecordType() {
        return 1336;
    }

    @Override
    public int getDataSize() {
        int result = 0;
        int i = 0;
        while (i < this.polygons.length) {
            result += this.polygons[i].length;
            ++i;
        }
        // 2 bytes for the polygon count, 2 per polygon for its point count, and 4 per point. For 2
        // polygons with 3 and 4 points that gives 2 + 4 + 28 = 34.
        return 2 + this.polygons.length * 2 + result * 4;
    }

    @Override
    public int write(byte[] bytes, int offset) {
        ByteUtil.writeShort(bytes, offset, (short) this.polygons.length);
        offset += 2;
        int i = 0;
        while (i < this.polygons.length) {
            ByteUtil.writeShort(bytes, offset, (short) this.polygons[i].length);
            offset += 2;
            ++i;
        }
        // Points go after all the counts, matching the two-pass layout that parse reads.
        i = 0;
        while (i < this.polygons.length) {
            int j = 0;
            while (j < this.polygons[i].length) {
                ByteUtil.writePointShort(bytes, offset, this.polygons[i][j]);
                ++j;
                offset += 4;
            }
            ++i;
        }
        return offset;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.drawPolygons(this.polygons);
        super.render(context, file, index);
    }
}
