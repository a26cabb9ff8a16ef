package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PathResourceBase;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GraphicsPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transforms.PointTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.BezierKnotRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.vectorpaths.PathDataSource;

/**
 * Rewrites the Bezier knot records of a path data source in place: setColor rotates or flips every
 * knot by a rotate/flip code and then adds an offset, and fillRegion rescales and shifts knots so
 * they are relative to a given region of the layer. Only BezierKnotRecord2 records change, and
 * only their first three points, each replaced by a new array. Both methods check isModified
 * before editing and call captureOriginal afterwards only when it was false.
 */
public class PathTransformer implements GraphicsPainter {
    private static final int MAX_COORD = 0x7fffff;
    private final int width;
    private final int height;
    private final PathDataSource shape;

    public PathTransformer(PathDataSource shape, int width, int height) {
        this.shape = shape;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void setColor(int value) {
        boolean modified = isRasterized();
        PathRecord[] paths = this.shape.getPaths();
        PointTransformer transform = new PointTransformer(0.0f, 0.0f);
        // The offset is built by createPoint from the full coordinate range MAX_COORD << 1, which
        // is 16777214, for this same code, and is added to every rotated knot.
        Point rm = PointTransformer.createPoint(MAX_COORD << 1, MAX_COORD << 1, value).Clone();
        for (PathRecord s : paths) {
            if (Operators.isInstanceOf(s, BezierKnotRecord2.class)) {
                BezierKnotRecord2 bm = (BezierKnotRecord2) s;
                Point2[] knots = bm.getPoints();
                Point2[] knotsTransformed = (Point2[]) ArrayUtils.asArray(ArrayUtils.newArray(Operators.typeOf(Point2.class), 3));
                for (int i = 0; i < 3; i++) {
                    // The Point is built from (getY, getX) and the result rebuilt from the Point's
                    // (getY, getX), so the swaps in and out cancel; keep both sides in step.
                    // Rounding turns the rotated float point back into integers.
                    Point knot = new Point(knots[i].getY(), knots[i].getX());
                    transform.setPoint(Point.to_PointF(knot).Clone());
                    transform.rotate(value);
                    Point.round(transform.getPoint().Clone()).CloneTo(knot);
                    knotsTransformed[i] = new Point2(knot.getY() + rm.getY(), knot.getX() + rm.getX());
                }

                bm.setPoints(knotsTransformed);
            }
        }

        if (!modified)
            markRasterized();
    }

    @Override
    public final void drawPixel(int xArg, int yArg, int color) {
        throw new NotImplementedException();
    }

    @Override
    public final void drawPoint(double xArg, double yArg, int color) {
        throw new NotImplementedException();
    }

    @Override
    public final void setBrush(float width, boolean a, Color2 c) {
    }

    @Override
    public final void fillRegion(Rectangle2 bounds) {
        boolean modified = isRasterized();
        PathRecord[] paths = this.shape.getPaths();
        final int max = MAX_COORD << 1;
        // The factors map the layer onto the region and the offsets are the region's left and top
        // in path units; for width 200 and a region at left 50 with width 100, the factor is 2 and
        // offsetX is 0.25 × 2 × 16777214 = 8388607, so a knot at 8388607 (layer pixel 100) stays
        // 8388607, the middle of the region.
        double inputCoresfX = (double) this.width / bounds.getWidth();
        double inputCoresfY = (double) this.height / bounds.getHeight();
        double offsetX = (bounds.getLeft() / (double) this.width) * inputCoresfX * max;
        double offsetY = (bounds.getTop() / (double) this.height) * inputCoresfY * max;
        for (PathRecord s : paths) {
            if (Operators.isInstanceOf(s, BezierKnotRecord2.class)) {
                BezierKnotRecord2 bm = (BezierKnotRecord2) s;
                Point2[] knots = bm.getPoints();
                Point2[] knotsTransformed = (Point2[]) ArrayUtils.asArray(ArrayUtils.newArray(Operators.typeOf(Point2.class), 3));
                for (int i = 0; i < 3; i++) {
                    Point knot = new Point(knots[i].getY(), knots[i].getX());
                    knotsTransformed[i] = new Point2(
                            Operators.castToInt32((knot.getY() * inputCoresfY) - offsetY, 14),
                            Operators.castToInt32((knot.getX() * inputCoresfX) - offsetX, 14));
                }

                bm.setPoints(knotsTransformed);
            }
        }

        if (!modified)
            markRasterized();
    }

    private boolean isRasterized() {
        // Shapes that are not a PathResourceBase count as unmodified, and markRasterized does
        // nothing for them.
        PathResourceBase res = Operators.tryCast(this.shape, PathResourceBase.class);
        if (res != null)
            return res.isModified();

        return false;
    }

    private void markRasterized() {
        PathResourceBase res = Operators.tryCast(this.shape, PathResourceBase.class);
        if (res != null)
            res.captureOriginal();
    }
}
