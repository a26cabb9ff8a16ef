/*
 * Polyline record that draws its point list as one line on replay, through drawPolyline. The
 * constructor takes the points and bounds, and reading and writing come from the parent class.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Point;
import java.awt.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

/**
 * Represents EMR_POLYLINE record.
 */
public final class PolylineRecord extends BoundedPointsRecord {
    public PolylineRecord() {
    }

    public PolylineRecord(Point[] points, Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public int getDeclaredSize() {
        return 4;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // Same recorder call as Polyline16Record; PolylineToRecord uses drawPolylineWhole instead.
        emf.drawPolyline(this.points);
    }
}
