/*
 * Record that passes its point list, parsed and written by PointArrayRecord, to the context's
 * drawPolygon.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.Point;

public final class PolygonRecord extends PointArrayRecord {
    public PolygonRecord() {
    }

    /**
     * PointArrayRecord keeps the given array itself, so later changes by the caller show up in
     * this record.
     */
    public PolygonRecord(Point[] points) {
        super(points);
    }

    @Override
    public int getRecordType() {
        return 804;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // A zero count from parse reaches the context as a zero-length array.
        context.drawPolygon(this.points);
        super.render(context, file, index);
    }
}
