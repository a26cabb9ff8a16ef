/*
 * Polygon record with 8-byte points, taking its layout and size from AbstractPolyPolyShortRecord.
 * On replay it draws the outlines of all its point lists through drawPolygons, while
 * IntPolyPolygonRecord fills its lists instead.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Point;
import java.awt.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public class ShortPolyPolygonRecord extends AbstractPolyPolyShortRecord {
    public ShortPolyPolygonRecord() {
    }

    public ShortPolyPolygonRecord(Point[][] points, Rectangle bounds) {
        super(points, bounds);
    }

    @Override
    public int getDeclaredSize() {
        return 8;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // All lists go to the recorder in one call, drawn as outlines, not filled.
        emf.drawPolygons(this.polygons);
    }
}
