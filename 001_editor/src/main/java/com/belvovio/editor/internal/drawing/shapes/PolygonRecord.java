/*
 * Polygon record that draws the outline of its point list on replay, through drawPolygon. The
 * constructor takes the points and bounds, and reading and writing come from the parent class.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Point;
import java.awt.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

/**
 * Represents EMR_POLYGON record.
 */
public final class PolygonRecord extends BoundedPointsRecord {
    public PolygonRecord() {
    }

    public PolygonRecord(Point[] points, Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public int getDeclaredSize() {
        return 3;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // Outline only; Polygon16Record calls fillPolygon instead.
        emf.drawPolygon(this.points);
    }
}
