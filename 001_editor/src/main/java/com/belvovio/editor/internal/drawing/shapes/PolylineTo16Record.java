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

public final class PolylineTo16Record extends PointArrayRecord {
    public PolylineTo16Record() {
    }

    public PolylineTo16Record(Point[] points, Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public int getDeclaredSize() {
        return 89;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // drawPolylineWhole, not drawPolyline; PolylineToRecord makes the same call.
        emf.drawPolylineWhole(this.points);
    }
}
