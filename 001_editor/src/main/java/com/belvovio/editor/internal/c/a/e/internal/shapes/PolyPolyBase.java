/*
 * Parses a record holding several point groups: a 16-byte bounds rectangle, a group count, a total
 * point count, one count per group, then every point as an 8-byte pair read by readPoint.
 * Subclasses render the polyPoints array that load builds.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class PolyPolyBase extends BaseRecord {

    Rectangle bounds;
    int pointCount;
    Point[][] polyPoints;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        int end = offset + recordSize;
        bounds = BinaryReader2.readRectangle(buffer, offset);
        offset += 16;
        int poligonCount = BinaryReader2.readInt(buffer, offset);
        offset += 4;
        pointCount = BinaryReader2.readInt(buffer, offset);
        offset += 4;
        int readPointCount = 0;

        // Checked before allocating: each group count needs 4 bytes and each point 8 of what
        // remains; e.g. 2 groups and 5 points need 8 + 40 bytes after the 24 already read.
        if (poligonCount < 0 || pointCount < 0 || poligonCount > (end - offset) / 4
                || pointCount > (end - offset - poligonCount * 4) / 8) {
            throw new IOException("Can't read PolyPoly");
        }

        polyPoints = new Point[poligonCount][];
        for (int i = 0; i < poligonCount; ++i) {
            int ppoligonCount = BinaryReader2.readInt(buffer, offset);
            offset += 4;
            // A group may not claim more points than the total still unassigned, so the running
            // sum never passes pointCount.
            if (ppoligonCount < 0 || ppoligonCount > pointCount - readPointCount) {
                throw new IOException("Can't read PolyPoly");
            }
            polyPoints[i] = new Point[ppoligonCount];
            readPointCount += ppoligonCount;
        }

        if (readPointCount != pointCount) {
            throw new IOException("Can't read PolyPoly");
        }

        for (int i = 0; i < polyPoints.length; i++) {
            for (int j = 0; j < polyPoints[i].length; j++, offset += 8) {
                polyPoints[i][j] = BinaryReader2.readPoint(buffer, offset);
            }
        }
    }
}
