/*
 * Path record with type code 92 whose points take 4 bytes each. read and write share one layout: a
 * 16-byte bounds rectangle, a 4-byte point count, that many points, then one type byte per point,
 * so type j sits at 20 + 4 * count + j.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Point;
import java.io.IOException;

public final class PathRecordCompact extends PathRecord {
    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws ImageFormatException, IOException {
        this.bounds = BinaryIO.readRectangle(data, startIndex);
        startIndex += 16;

        int cb = BinaryIO.readInt(data, startIndex);
        startIndex += 4;

        this.pointTypes = new byte[cb];

        this.pathPoints = new Point[cb];
        for (int i = 0; i < cb; i++) {
            this.pathPoints[i] = BinaryIO.readPoint32(data, startIndex);
            startIndex += 4;
        }
        for (int j = 0; j < cb; j++) {
            this.pointTypes[j] = data[startIndex];
            startIndex++;
        }
    }

    @Override
    public int getType() {
        return 92;
    }

    /**
     * E.g. 3 points take 20 + 3 * 5 = 35 bytes.
     */
    @Override
    public int getSize() {
        // 4 bytes per point plus 1 type byte per point
        return 16 + 4 + (this.pathPoints != null ? this.pathPoints.length : 0) * 5;
    }

    /**
     * Returns the offset just past the last type byte; pointTypes must have at least as many
     * entries as pathPoints.
     */
    @Override
    public int write(byte[] data, int startIndex) {
        BinaryIO.writeRectangle(data, startIndex, this.bounds);
        startIndex += 16;

        int cb = this.pathPoints != null ? this.pathPoints.length : 0;
        BinaryIO.writeInt(data, startIndex, cb);
        startIndex += 4;

        for (int i = 0; i < cb; i++) {
            BinaryIO.writePoint32(data, startIndex, this.pathPoints[i]);
            startIndex += 4;
        }
        for (int j = 0; j < cb; j++) {
            data[startIndex] = this.pointTypes[j];
            startIndex++;
        }

        return startIndex;
    }
}
