/*
 * Polygon record whose point list is filled by the recorder on replay, through fillPolygon. Its
 * constructor takes the points and bounds, and reading and writing come from the parent class.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Point;
import java.awt.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

/**
 * Represents EMR_POLYGON16 record.
 */
public final class Polygon16Record extends PointArrayRecord {
    public Polygon16Record() {
    }

    public Polygon16Record(Point[] points, Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public int getDeclaredSize() {
        return 86;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // Filled, whereas PolygonRecord calls drawPolygon for the same kind of data.
        emf.fillPolygon(this.points);
    }
}
