/*
 * Reads several polygons in one record, laid out as a polygon count, then one length per polygon,
 * then all the points back to back. execute hands the resulting jagged array to renderer.polygons
 * in a single call.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import java.awt.Point;
import java.io.IOException;

/**
 * PolyPolygon Record.
 */
public final class PolyPolygon extends RecordBase {

    Point[][] polygons;

    public PolyPolygon() {
    }

    @Override
    public void read(byte[] data, int offset, int length) throws RenderException, IOException {
        int sum = 0;
        short polygonCount = ByteUtils.readShort(data, offset);
        offset += 2;
        polygons = new Point[polygonCount][];
        // first pass: get length of each polygon
        for (int i = 0; i < polygonCount; i++) {
            // Each length sizes its polygon's array up front, so the second pass knows how many
            // points belong to each polygon.
            int count = ByteUtils.readShort(data, offset);
            offset += 2;
            polygons[i] = new Point[count];
            sum += count;
        }

        // second pass: read polygons
        for (int i = 0; i < polygons.length; i++) {
            for (int j = 0; j < polygons[i].length; j++) {
                polygons[i][j] = ByteUtils.readPointShort(data, offset);
                offset += 4;
            }
        }
    }

    @Override
    public int getRecordType() {
        return 0x0538;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        renderer.polygons(polygons);
        super.execute(renderer, metafile, index);
    }
}
