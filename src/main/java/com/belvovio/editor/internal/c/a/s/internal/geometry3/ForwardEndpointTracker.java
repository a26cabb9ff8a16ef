/*
 * A PathSink that replays a path from its beginning until the first line or curve. It turns that
 * segment's starting direction into MarginData through the alignment. moveTo updates the current
 * point, and each drawing call sets endPoint, which stops the loop. computeMargin resets both
 * fields, so one instance can be reused for one call at a time.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry3;

import com.belvovio.editor.internal.presentation.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;

import java.util.Iterator;

public class ForwardEndpointTracker implements PathSink {

    private final PathAlignment factory;
    private PointF2 startPoint;
    private PointF2 endPoint;
    private final DirectionCalculator calculator;

    public ForwardEndpointTracker(PathAlignment alignment) {
        factory = alignment;
        calculator = new DirectionCalculator();
    }

    public MarginData computeMargin(PathData path) {
        // The start is reset to the origin, so a path that begins without a moveTo is measured
        // from (0, 0).
        startPoint = new PointF2(0.0F, 0.0F);
        endPoint = null;
        for (Iterator<PathItem> p = path.iterator(); p.hasNext(); ) {
            PathItem item = p.next();
            item.drawTo(this);
            if (endPoint != null) {
                break;
            }
        }
        // Returns null when the path contains no line or curve, for example when it has only
        // moveTo and closePath items.
        return endPoint != null ? MarginData.createFromPoints(factory, startPoint, endPoint) : null;
    }

    @Override
    public void end() {
    }

    @Override
    public void moveTo(float x, float y) {
        // Updates the existing PointF2 in place rather than replacing it.
        startPoint.setX(x);
        startPoint.setY(y);
    }

    @Override
    public void lineTo(float x, float y) {
        float[] direction = calculator.lineDirection(startPoint.getX(), startPoint.getY(), x, y);
        // endPoint holds a direction, not a position: a line from (2,2) to (5,6) stores (3, 4).
        endPoint = new PointF2(direction[0], direction[1]);
    }

    @Override
    public void curveTo(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        float[] direction = calculator.cubicDirection(startPoint.getX(), startPoint.getY(), c1x, c1y, c2x, c2y, x, y);
        endPoint = new PointF2(direction[0], direction[1]);
    }

    @Override
    public void quadTo(float cx, float cy, float x, float y) {
        float[] direction = calculator.quadDirection(startPoint.getX(), startPoint.getY(), cx, cy, x, y);
        endPoint = new PointF2(direction[0], direction[1]);
    }

    @Override
    public void closePath() {
    }
}
