/*
 * Abstract base for point-list records that store each point in 4 bytes. The layout is a 16-byte
 * bounds rectangle, the list count, the total point count, one 4-byte length per list, and then
 * the points. read validates the counts against recordSize before allocating and then fills the
 * lists in order. getDataSize and write follow that layout and expect pointCount to equal the
 * summed list lengths, which the constructor sets through updatePointCount.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class PolyPolyShortRecord extends Record {
    Rectangle bounds;
    Point[][] polyPoints;
    int pointCount;

    public PolyPolyShortRecord() {
    }

    public PolyPolyShortRecord(Point[][] polyPoints, Rectangle bounds) {
        this.polyPoints = polyPoints;
        this.bounds = bounds;
        updatePointCount();
    }

    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws ImageFormatException, IOException {
        this.bounds = BinaryIO.readRectangle(data, startIndex);
        startIndex += 16;
        int polyCount = BinaryIO.readInt(data, startIndex);
        startIndex += 4;
        this.pointCount = BinaryIO.readInt(data, startIndex);
        startIndex += 4;
        // The minimum size is computed in long arithmetic: 2 lists and 5 points need 24 + 8 + 20 =
        // 52 bytes.
        if (polyCount < 0 || this.pointCount < 0
                || 24L + polyCount * 4L + this.pointCount * 4L > recordSize) {
            throw new IOException("Can't read PolyPoly");
        }
        this.polyPoints = new Point[polyCount][];
        long sum = 0;
        for (int i = 0; i < polyCount; i++) {
            int size = BinaryIO.readInt(data, startIndex);
            startIndex += 4;
            // Each length must be non-negative and must keep the running sum within pointCount, so
            // no allocation exceeds the checked total.
            if (size < 0 || sum + size > this.pointCount) {
                throw new IOException("Can't read PolyPoly");
            }
            this.polyPoints[i] = new Point[size];
            sum += size;
        }

        // A shortfall is rejected as well, so the points read below exactly fill the declared
        // count.
        if (sum != this.pointCount) {
            throw new IOException("Can't read PolyPoly");
        }

        for (int i = 0; i < polyPoints.length; i++) {
            for (int j = 0; j < polyPoints[i].length; j++) {
                this.polyPoints[i][j] = BinaryIO.readPointShort(data, startIndex);
                startIndex += 4;
            }
        }
    }

    @Override
    public int getDataSize() {
        int size = 6;
        if (this.polyPoints != null)
            size += polyPoints.length;
        size *= 4;
        // In the same 2-list, 5-point case this gives (6 + 2) * 4 + 5 * 4 = 52.
        size += this.pointCount * 4;
        return size;
    }

    void updatePointCount() {
        this.pointCount = 0;
        for (int i = 0; i < this.polyPoints.length; i++) {
            this.pointCount += this.polyPoints[i].length;
        }
    }

    @Override
    public int write(byte[] buffer, int offset) {
        BinaryIO.writeRectangle(buffer, offset, this.bounds);
        offset += 16;
        BinaryIO.writeInt(buffer, offset, this.polyPoints.length);
        offset += 4;
        // The stored pointCount is written as is, so it must match the arrays; call
        // updatePointCount after editing them.
        BinaryIO.writeInt(buffer, offset, this.pointCount);
        offset += 4;
        for (int i = 0; i < this.polyPoints.length; i++) {
            BinaryIO.writeInt(buffer, offset, this.polyPoints[i].length);
            offset += 4;
        }

        for (int i = 0; i < this.polyPoints.length; i++) {
            for (int j = 0; j < this.polyPoints[i].length; j++) {
                BinaryIO.writePointShort(buffer, offset, this.polyPoints[i][j]);
                offset += 4;
            }
        }

        return offset;
    }
}
