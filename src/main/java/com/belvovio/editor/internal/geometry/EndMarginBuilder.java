/*
 * Finds the margin at the end of a path by replaying data.reversed() through the PathSink
 * callbacks until the first drawing segment. moveTo records the current point. The first lineTo2,
 * quadTo2 or curveTo2 asks MarginDirectionCalculator for that segment's leading vector and stores
 * it negated. buildMargin passes the current point and that vector to MarginData.create. If no
 * drawing segment is found, it returns null.
 */
package com.belvovio.editor.internal.geometry;

import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.c.a.e.internal.path.PathData;
import com.belvovio.editor.internal.c.a.e.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.geompath.PathSink;

import java.util.Iterator;

public class EndMarginBuilder implements PathSink {

    private PathAlignment path;

    private MarginDirectionCalculator geometry;

    private FloatPoint currentPoint;

    private FloatPoint resultPoint;

    public EndMarginBuilder(PathAlignment path) {
        this.path = path;
        this.geometry = new MarginDirectionCalculator();
    }

    public MarginData buildMargin(PathData data) {
        // State is reset on every call, so one builder can serve several paths; a drawing segment
        // met before any moveTo is measured from (0, 0).
        this.currentPoint = new FloatPoint(0, 0);
        this.resultPoint = null;

        // walk the reversed path and stop at the first segment that yields a direction
        Iterator iterator = data.reversed().iterateForward();
        while (iterator.hasNext()) {
            ((PathItem) iterator.next()).emit(this);
            // Only the drawing callbacks set resultPoint; moveTo, closePath2 and finish leave it
            // null, so the loop continues past them.
            if (this.resultPoint != null)
                break;
        }
        if (this.resultPoint == null)
            return null;

        // Drawing callbacks never move currentPoint, so it holds the last moveTo target. Stopping
        // after the first drawing segment keeps it equal to that segment's start.
        return MarginData.create(path, this.currentPoint, this.resultPoint);
    }

    @Override
    public void moveTo(float pointX, float pointY) {
        currentPoint.setX(pointX);
        currentPoint.setY(pointY);
    }

    @Override
    public void lineTo2(float pointX, float pointY) {
        float[] result = geometry.computeLineDirection(this.currentPoint.getX(), this.currentPoint.getY(), pointX, pointY);
        // Only the first pair of the result is used, negated. Example: a zero-length line gives
        // (1, 0) from the calculator, stored as (-1, 0).
        this.resultPoint = new FloatPoint(-result[0], -result[1]);
    }

    @Override
    public void quadTo2(float anchorX, float anchorY, float pointX, float pointY) {
        float[] result = geometry.computeQuadDirection(
                this.currentPoint.getX(), this.currentPoint.getY(), anchorX, anchorY, pointX, pointY
        );
        this.resultPoint = new FloatPoint(-result[0], -result[1]);
    }

    @Override
    public void curveTo2(float anchorX0, float anchorY0, float anchorX1, float anchorY1, float pointX, float pointY) {
        float[] result = geometry.computeCurveDirection(
                this.currentPoint.getX(), this.currentPoint.getY(),
                anchorX0, anchorY0, anchorX1, anchorY1,
                pointX, pointY
        );
        this.resultPoint = new FloatPoint(-result[0], -result[1]);
    }

    @Override
    public void closePath2() {
    }

    @Override
    public void finish() {
    }
}
