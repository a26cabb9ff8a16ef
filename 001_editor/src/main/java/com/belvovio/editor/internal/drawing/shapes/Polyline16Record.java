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
 * Represents EMR_POLYLINE16 record.
 */
public final class Polyline16Record extends PointArrayRecord {
    public Polyline16Record() {
    }

    public Polyline16Record(Point[] points, Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public int getDeclaredSize() {
        return 87;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // Same recorder call as PolylineRecord; the two classes differ only in the parent class
        // and declared size.
        emf.drawPolyline(this.points);
    }
}
