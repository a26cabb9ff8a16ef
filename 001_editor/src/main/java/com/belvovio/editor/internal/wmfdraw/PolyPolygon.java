/*
 * Reads a set of polygons and plays them through the renderer's strokePolygons. The record holds a
 * polygon count, then one point count per polygon, then all points in one flat run. read splits
 * that run back into per-polygon arrays.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.Point;
import java.io.IOException;

public final class PolyPolygon extends WmfRecord2 {
    Point[][] polygons;

    @Override
    public final void read(byte[] data, int offset, int length) throws EmfException2, IOException {
        short polygonCount = BinaryReader2.readShort(data, offset);
        offset += 2;
        // Both checks compare against the bytes left in the whole array before anything is
        // allocated: 2 per point-count word here, and 4 per point in the loop.
        if (polygonCount < 0 || polygonCount * 2L > data.length - offset) {
            throw new EmfException2("MetafileImage broken.");
        }
        this.polygons = new Point[polygonCount][];
        int totalPoints = 0;

        int polygonIndex;
        for (polygonIndex = 0; polygonIndex < polygonCount; ++polygonIndex) {
            short pointCount = BinaryReader2.readShort(data, offset);
            offset += 2;
            // totalPoints is widened to long so the running sum cannot overflow. For counts 3 and
            // 4, the second check needs 28 bytes after the last count word.
            if (pointCount < 0 || ((long) totalPoints + pointCount) * 4L > data.length - offset) {
                throw new EmfException2("MetafileImage broken.");
            }
            this.polygons[polygonIndex] = new Point[pointCount];
            totalPoints += pointCount;
        }

        // Points are assigned in polygon order, so the flat run is split by the array sizes
        // allocated above.
        for (polygonIndex = 0; polygonIndex < this.polygons.length; ++polygonIndex) {
            for (int pointIndex = 0; pointIndex < this.polygons[polygonIndex].length; ++pointIndex) {
                this.polygons[polygonIndex][pointIndex] = BinaryReader2.readPoint16(data, offset);
                offset += 4;
            }
        }

    }

    @Override
    public final int getRecordType() {
        return 1336;
    }

    @Override
    public final void play(GraphicsRenderer context, Metafile target, int index) throws EmfException2 {
        context.strokePolygons(this.polygons);
        super.play(context, target, index);
    }
}
