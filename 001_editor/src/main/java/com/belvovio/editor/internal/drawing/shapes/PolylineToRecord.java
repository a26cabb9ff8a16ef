/*
 * Polyline record that hands its point list to the recorder's drawPolylineWhole on replay, not
 * drawPolyline. The constructor takes the points and bounds, and reading and writing come from the
 * parent class.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Point;
import java.awt.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

/**
 * Represents EMR_POLYLINETO record.
 */
public final class PolylineToRecord extends BoundedPointsRecord {
    public PolylineToRecord() {
    }

    public PolylineToRecord(Point[] points, Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public int getDeclaredSize() {
        return 6;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // Same call as PolylineTo16Record; the two classes differ only in their parent class and
        // declared size.
        emf.drawPolylineWhole(this.points);
    }
}
