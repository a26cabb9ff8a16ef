/*
 * Reads, sizes and writes a record holding several point lists under one bounds rectangle, storing
 * each point in 8 bytes through readPoint and writePoint. The layout is a 16-byte rectangle, a
 * list count, a total point count, one 4-byte length per list and then all points back to back.
 * read checks every count against the bytes left before allocating, and it requires the per-list
 * lengths to add up to the stored total. getSize and write rely on pointCount matching the lists.
 * The array constructor and computeCount set it from the lists.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

public abstract class AbstractPolyPolyShortRecord extends Record {
    Rectangle bounds;
    Point[][] polygons;
    /**
     * Total points over all lists; read takes it from the data, computeCount from the arrays, and
     * write emits it as stored.
     */
    int pointCount;

    public AbstractPolyPolyShortRecord() {
    }

    public AbstractPolyPolyShortRecord(Point[][] points, Rectangle bounds) {
        this.polygons = points;
        this.bounds = bounds;
        this.computeCount();
    }

    @Override
    public void read(byte[] data, int position, int recordSize) throws MetafileException, IOException {
        this.bounds = ByteUtil.readRect(data, position);
        position += 16;
        int polyCount = ByteUtil.readInt(data, position);
        position += 4;
        this.pointCount = ByteUtil.readInt(data, position);
        position += 4;
        // Each list length needs 4 bytes, so more lists than a quarter of the remaining bytes
        // cannot fit and is rejected.
        if (polyCount < 0 || polyCount > (data.length - position) / 4) {
            throw new IOException("Can't read PolyPoly");
        }
        // Points left after the length table at 8 bytes each; with 48 bytes remaining and 2 lists,
        // (48 - 8) / 8 = 5.
        int maxPoints = (data.length - position - polyCount * 4) / 8;
        this.polygons = new Point[polyCount][];
        int totalPoints = 0;

        int p;
        for (p = 0; p < polyCount; ++p) {
            int count = ByteUtil.readInt(data, position);
            position += 4;
            // Checking against maxPoints - totalPoints keeps the running sum from overflowing;
            // with maxPoints 5, lengths 2 and 3 pass, and a third of 1 fails.
            if (count < 0 || count > maxPoints - totalPoints) {
                throw new IOException("Can't read PolyPoly");
            }
            this.polygons[p] = new Point[count];
            totalPoints += count;
        }

        // The stored total must equal the sum of the list lengths, otherwise the point data would
        // be read with the wrong length.
        if (totalPoints != this.pointCount) {
            throw new IOException("Can't read PolyPoly");
        } else {
            for (p = 0; p < this.polygons.length; ++p) {
                for (int k = 0; k < this.polygons[p].length; ++k) {
                    this.polygons[p][k] = ByteUtil.readPoint(data, position);
                    position += 8;
                }
            }

        }
    }

    @Override
    public int getSize() {
        // 24 bytes of fixed fields plus 4 per list length plus 8 per point; 2 lists holding 5
        // points give 4 * 8 + 40 = 72.
        return 4 * (6 + (this.polygons != null ? this.polygons.length : 0)) + this.pointCount * 8;
    }

    /**
     * Call after replacing or resizing polygons, because getSize and write use pointCount rather
     * than the arrays.
     */
    void computeCount() {
        this.pointCount = 0;

        for (int i = 0; i < this.polygons.length; ++i) {
            this.pointCount += this.polygons[i].length;
        }

    }

    @Override
    public int write(byte[] data, int position) {
        ByteUtil.writeRect(data, position, this.bounds);
        position += 16;
        ByteUtil.writeInt(data, position, this.polygons.length);
        position += 4;
        ByteUtil.writeInt(data, position, this.pointCount);
        position += 4;

        int i;
        // All list lengths are written before any point, matching the order read expects.
        for (i = 0; i < this.polygons.length; ++i) {
            ByteUtil.writeInt(data, position, this.polygons[i].length);
            position += 4;
        }

        for (i = 0; i < this.polygons.length; ++i) {
            for (int k = 0; k < this.polygons[i].length; ++k) {
                ByteUtil.writePoint(data, position, this.polygons[i][k]);
                position += 8;
            }
        }

        return position;
    }
}
