/*
 * Builds a path of cubic Bezier curves from the points held by BoundedPointsRecord and hands it to
 * the recorder's drawPath. The stored bounds are not used for drawing, and nothing here changes
 * the current position.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.drawing.shapes.BoundedPointsRecord;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * EMR_POLYBEZIER: Bezier curves from the first point, three points for each curve (two control
 * points and the end point); the current position does not move.
 */
public final class PolyBezierRecord extends BoundedPointsRecord {

    public PolyBezierRecord() {
    }

    public PolyBezierRecord(Point[] points, Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public int getDeclaredSize() {
        return 2;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        // One curve needs at least four points, a start point plus one triple; a null or shorter
        // array draws nothing.
        if (this.points == null || this.points.length < 4) {
            return;
        }
        GeneralPath path = new GeneralPath();
        path.moveTo(this.points[0].x, this.points[0].y);
        // Each pass consumes three points after the start; with 7 points, the passes at i = 1 and
        // i = 4 give two curves, and at i = 7 the test 9 < 7 fails, which ends the loop.
        for (int i = 1; i + 2 < this.points.length; i += 3) {
            path.curveTo(this.points[i].x, this.points[i].y, this.points[i + 1].x, this.points[i + 1].y,
                    this.points[i + 2].x, this.points[i + 2].y);
        }
        recorder.drawPath(path);
    }
}
