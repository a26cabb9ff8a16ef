/*
 * Fits line-segment offsets on top of OffsetFitter. Each line segment is handled by offsetSegment,
 * which uses its length, the miter limit and the inner flag to decide whether to append a line,
 * replace the path, or rotate the stroke shape. Contexts come from the superclass prepare with a
 * shortSegment flag added. The typed hooks cast the shared context types to LineOffsetState.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathfit;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.core.graphics.imaging.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.core.graphics.imaging.internal.drawing3.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.geometry.path2.Path2;
import com.belvovio.editor.internal.geometry.path2.PathItem;
import com.belvovio.editor.internal.strokerendering.StrokeState;

public class LineOffsetStrategy extends OffsetFitter {
    public LineOffsetStrategy(StrokeState state, StrokeOutline outline) {
        super(state, outline);
    }

    @Override
    protected GraphicsPath2 createPath() {
        return this.shape.getStrokePath();
    }

    /**
     * Creates a LineOffsetState with no further setup; createContext3 returns it.
     */
    protected LineOffsetState strokeWidth() {
        return new LineOffsetState();
    }

    protected LineOffsetState createAdjustedState() {
        // Calls the superclass prepare directly, because this class's prepare calls back into this
        // method. That call must return a LineOffsetState, or the cast throws ClassCastException.
        LineOffsetState c = (LineOffsetState)super.prepare();
        if (2.0f * this.getOffsetDistance() < this.source.threshold()) {
            c.shortSegment = true;
        }
        return c;
    }

    @Override
    protected float pathScale() {
        float r = super.pathScale();
        // Example: scale 4, minimum 0.5 and threshold 3 give 2 < 3, so the method returns 2.
        if (this.source.minimum() >= 0.0f && r * this.source.minimum() < this.source.threshold()) {
            r /= 2.0f;
        }
        return r;
    }

    protected boolean isSplittable(LineOffsetState c) {
        if (c.shortSegment && this.source.minimum() >= 0.0f) {
            return false;
        }
        return true;
    }

    protected void offsetSegment(LineOffsetState c) {
        float ex = c.points[0];
        float ey = c.points[1];
        float cx = c.closeX;
        float cy = c.closeY;
        double d = LineGeometry.distance(c.startX, c.startY, ex, ey);
        if (c.shortSegment) {
            // A short segment is dropped only when the minimum is negative and the segment is
            // shorter than the distance.
            if (!(this.source.minimum() < 0.0f) || !(d < (double)c.distance)) {
                c.path.append(PathItem.lineTo(ex, ey));
                c.emitted = true;
            }
        } else if (!(d < (double)(this.shape.getMiterLimit() * this.settings.getScale()))) {
            if (d == (double)c.distance) {
                if (c.inner) {
                    // On the inner side, a segment exactly as long as the distance throws away
                    // what the path held and keeps only the line to its end.
                    c.path.clear();
                    c.path.append(PathItem.lineTo(ex, ey));
                    c.emitted = true;
                }
            } else if (d > (double)c.distance) {
                if (c.inner) {
                    PointF2 p = this.offsetPoint(c, ex, ey, new PointF2(0.0f, c.width));
                    c.path.clear();
                    // The point from offsetPoint is left out when it lies within 0.01 of the close
                    // point.
                    if (!LineGeometry.pointsEqual(p, new PointF2(c.closeX, c.closeY), 0.01f)) {
                        c.path.append(PathItem.lineTo(p.getX(), p.getY()));
                    }
                    c.path.append(PathItem.lineTo(ex, ey));
                    c.emitted = true;
                } else {
                    c.path.append(PathItem.lineTo(ex, ey));
                    c.emitted = true;
                    if (c.startX != cx || c.startY != cy) {
                        float alpha = this.intersectCircle(c, cx, cy, ex, ey);
                        // intersectCircle's angle is in radians, because it is converted with
                        // toDegrees before rotating the stroke path.
                        if (0.0f != alpha) {
                            // Rotate the stroke shape to follow the segment direction
                            AffineMatrix m = new AffineMatrix();
                            m.rotate4((float)Math.toDegrees(alpha));
                            this.shape.getStrokePath().transform(m);
                            c.outline = this.shape;
                        }
                    }
                }
            }
        }
        this.setEndPoint(c, ex, ey);
    }

    @Override
    protected void offsetSegmentGeneric(OffsetSegment c) {
        // Any context that is not a LineOffsetState makes these casts throw ClassCastException.
        this.offsetSegment((LineOffsetState)c);
    }

    @Override
    protected boolean isSplittableGeneric(OffsetSegment c) {
        return this.isSplittable((LineOffsetState)c);
    }

    @Override
    protected OffsetSegment prepare() {
        return this.createAdjustedState();
    }

    @Override
    protected OffsetSegment createContext3() {
        return this.strokeWidth();
    }

    @Override
    protected void offsetLineSegment(OffsetState c) {
        this.offsetSegment((LineOffsetState)c);
    }

    @Override
    public PathFitResult.Result fit(Path2 src) {
        return super.fit(src);
    }

    @Override
    protected OffsetState createContext() {
        return this.createAdjustedState();
    }
}
