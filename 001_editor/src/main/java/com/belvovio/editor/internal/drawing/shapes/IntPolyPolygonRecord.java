/*
 * Polygon record with 4-byte points that fills its point lists, taking its layout and size from
 * AbstractPolyPolyIntRecord. On replay every list goes to the recorder's fillPolygons in one call,
 * unlike ShortPolyPolygonRecord, which draws outlines.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Point;
import java.awt.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

/**
 * Represents EMR_POLYPOLYGON16 record.
 */
public final class IntPolyPolygonRecord extends AbstractPolyPolyIntRecord {
    public IntPolyPolygonRecord() {
    }

    public IntPolyPolygonRecord(Point[][] points, Rectangle bounds) {
        super(points, bounds);
    }

    @Override
    public int getDeclaredSize() {
        return 91;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // All lists go to the recorder in a single call.
        emf.fillPolygons(this.polygons);
    }
}
