/*
 * Abstract base for records that hold a bounds rectangle and points stored in 8 bytes each. read,
 * getSize and write share one layout: a 16-byte rectangle, a 4-byte count, then the points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class PointsRecord extends Record {
    Rectangle bounds;
    Point[] points;

    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws ImageFormatException, IOException {

        this.bounds = BinaryIO.readRectangle(data, startIndex);
        startIndex += 16;

        int cb = BinaryIO.readInt(data, startIndex);
        startIndex += 4;

        // The points must fit in the bytes left after the 20-byte header; e.g. a recordSize of 36
        // leaves 16 bytes, enough for at most 2 points.
        if (cb * 8 > recordSize - 20)
            throw new IOException("Error reading points");

        this.points = new Point[cb];
        for (int i = 0; i < cb; i++) {
            this.points[i] = BinaryIO.readPoint64(data, startIndex);
            startIndex += 8;
        }
    }

    @Override
    public int getSize() {
        // Equals the bytes write produces; a null points array counts as zero points.
        return (this.points != null ? this.points.length : 0) * 8 + 16 + 4;
    }

    /**
     * Returns the offset just past the last point; data needs getSize() bytes of room from
     * startIndex.
     */
    @Override
    public int write(byte[] data, int startIndex) {

        int cb = this.points != null ? this.points.length : 0;

        BinaryIO.writeRectangle(data, startIndex, bounds);
        startIndex += 16;

        BinaryIO.writeInt(data, startIndex, cb);
        startIndex += 4;

        for (int i = 0; i < cb; i++) {
            BinaryIO.writePoint64(data, startIndex, this.points[i]);
            startIndex += 8;
        }
        return startIndex;
    }
}
