/*
 * Turns each figure of a graphics path into drawing calls on a PageContentBuilder and collects the
 * bounds of what it draws. Each call to renderPath uses a fresh instance, so the pendingClose flag
 * and the bounds list are never shared between paths. processFigures walks the figures shape by
 * shape, sends each shape to a draw method chosen by its runtime type, and gathers runs of
 * consecutive polygons so they are filled together. The draw methods set pendingClose, and the
 * next shape reads it to choose how it begins. At the end, renderPath merges the collected
 * rectangles into the caller's output slot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PathAngle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.BezierCurves;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.emfrecords.PathEndRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PaletteEntry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PathFigure;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.pathshapes.PolygonShape;
import com.belvovio.editor.internal.c.a.pd.internal.pathshapes.ArcShape;
import com.belvovio.editor.internal.c.a.pd.internal.pathshapes.EllipseShape;
import com.belvovio.editor.internal.c.a.pd.internal.pathshapes.QuadShape;
import com.belvovio.editor.internal.c.a.pd.internal.pathshapes.BezierShape;
import com.belvovio.editor.internal.c.a.pd.internal.pathshapes.CurveShape;
import com.belvovio.editor.internal.c.a.pd.internal.pathshapes.RectangleShape;
import com.belvovio.editor.internal.c.a.pd.internal.pathshapes.BoxShape;

/**
 * Renders graphics path figures through a page content builder.
 */
public class PathRenderer {

    /**
     * Creates a transformation matrix from the corner points of the shape.
     */
    private static Matrix buildTransform(BoxShape shape) {
        // The three corners give the shape's rotation or skew as a Matrix2; its six elements are
        // copied into the Matrix type that the builder's modifyTransform takes.
        Matrix2 matrix = PathAngle.computeAngle(shape.getTopLeft(), shape.getTopRight(), shape.getBottomLeft());

        // A Matrix is returned only when isValid() is false; a null return makes every caller draw
        // directly, without opening a transform group.
        if (!matrix.isValid()) {
            float[] elements = matrix.getElements();
            return new Matrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
        }
        return null;
    }

    /**
     * Starts true for each figure and after each closed or self-contained shape. Open Bezier
     * curves and open arcs set it false, which changes how the next curve or arc begins.
     */
    private boolean pendingClose;
    /**
     * Bounds of arcs, ellipses, rectangles, quads and flushed polygon runs. Curves and Bezier
     * shapes add nothing here, so they do not widen the reported bounds.
     */
    private ObjectList<RectangleF> boundsList = new ObjectList<>();

    /**
     * Renders the path using the specified page builder and stores the union
     * of the shape bounds in the first element of the bounds array.
     *
     * @param path    The path to render.
     * @param builder The target page builder.
     * @param bounds  Receives the bounding box of the rendered shapes.
     */
    public static void renderPath(GraphicsPath path, PageContentBuilder builder, RectangleF[] bounds) {
        // A new instance per call keeps pendingClose and boundsList from carrying over between
        // paths.
        PathRenderer pathRenderer = new PathRenderer();
        pathRenderer.processFigures(path, builder);
        // bounds must hold a non-null element at index 0, because the union is cloned into that
        // existing object rather than stored as a new one.
        GeometryUtils.unionAll(pathRenderer.boundsList.toArray(new RectangleF[0])).CloneTo(bounds[0]);
    }

    /**
     * Adds the path shapes to the specified record builder.
     *
     * @param path    The path to render.
     * @param builder The target record builder.
     */
    private void processFigures(GraphicsPath path, PageContentBuilder builder) {
        // The palette entry goes in before any shape, and the PathEndRecord at the end closes the
        // sequence, so every shape record falls between the two.
        builder.addItem(new PaletteEntry());

        // Collects consecutive PolygonShapes as integer point arrays, so that a run of several
        // polygons becomes one poly-polygon fill.
        ObjectList<Point[]> polygonBuffer = new ObjectList<Point[]>();

        for (PathFigure figure : path.getFigures()) {
            // Every figure begins in the pending state, so its first curve starts with lineTo and
            // its first arc is drawn as a pie.
            pendingClose = true;
            for (PathShape shape : figure.getShapes()) {

                // The buffered run is flushed as soon as any other kind of shape arrives, even one
                // without segments, which keeps the drawing order the same as the shape order.
                if (!TypeHelper.isOfType(shape, PolygonShape.class) && !polygonBuffer.isEmpty()) {
                    flushPolygons(polygonBuffer, builder);
                }

                // Shapes without segments produce no drawing, and types not matched below are
                // passed over silently.
                if (shape.hasSegments()) {
                    if (TypeHelper.isOfType(shape, CurveShape.class)) {
                        CurveShape curve = TypeHelper.tryCast(shape, CurveShape.class);
                        drawCurve(curve, builder, pendingClose);
                    } else if (TypeHelper.isOfType(shape, BezierShape.class)) {
                        BezierShape bezier = TypeHelper.tryCast(shape, BezierShape.class);
                        drawBezierCurve(bezier, builder, pendingClose);
                    } else if (TypeHelper.isOfType(shape, PolygonShape.class)) {
                        PolygonShape polygon = TypeHelper.tryCast(shape, PolygonShape.class);
                        // Polygons are only buffered here; they are drawn later by flushPolygons
                        // when the run ends.
                        polygonBuffer.addItem(PointConverter.toVectorsFromPoints(polygon.getPoints()));
                    } else if (TypeHelper.isOfType(shape, ArcShape.class)) {
                        ArcShape arc = TypeHelper.tryCast(shape, ArcShape.class);
                        boundsList.addItem(arc.getBounds());
                        drawArc(arc, builder, pendingClose);
                    } else if (TypeHelper.isOfType(shape, EllipseShape.class)) {
                        EllipseShape ellipse = TypeHelper.tryCast(shape, EllipseShape.class);
                        boundsList.addItem(ellipse.getBounds());
                        drawEllipse(ellipse, builder);
                    } else if (TypeHelper.isOfType(shape, RectangleShape.class)) {
                        RectangleShape rect = TypeHelper.tryCast(shape, RectangleShape.class);
                        boundsList.addItem(rect.getBounds());
                        drawRect(rect, builder);
                    } else if (TypeHelper.isOfType(shape, QuadShape.class)) {
                        QuadShape rectanglePath = TypeHelper.tryCast(shape, QuadShape.class);
                        boundsList.addItem(rectanglePath.getBounds());
                        drawPolygon(rectanglePath, builder);
                    }
                }
            }

            // A polygon run that reaches the end of the figure is flushed here, so runs never join
            // across figures.
            if (!polygonBuffer.isEmpty()) {
                flushPolygons(polygonBuffer, builder);
            }

            // For a closed figure the default state is added, and pendingClose is reset so the
            // next figure starts fresh; the buffer is already empty after the flush above.
            if (figure.isClosed()) {
                builder.addDefaultState();
                polygonBuffer.clear();
                pendingClose = true;
            }
        }

        builder.addItem(new PathEndRecord());
    }

    private void flushPolygons(ObjectList<Point[]> polygonBuffer, PageContentBuilder builder) {
        // The rectangle around all buffered points is both recorded for renderPath and passed to
        // the fill call.
        Rectangle bounds = GeometryUtils.boundingRectangle(polygonBuffer);
        boundsList.addItem(RectangleF.to_RectangleF(bounds));
        // Two or more polygons become one poly-polygon fill, and exactly one becomes a
        // single-polygon fill. The method is only called with a non-empty buffer, so get_Item(0)
        // exists.
        if (polygonBuffer.size() > 1) {
            builder.fillPolyPolygon(polygonBuffer.toArray(new Point[0][]), bounds);
        } else {
            builder.fillPolygon(polygonBuffer.get_Item(0), bounds);
        }
        // Clearing the buffer here lets the caller start a new run.
        polygonBuffer.clear();
    }

    /**
     * Adds the curve shape to the specified record builder.
     *
     * @param spline  The curve.
     * @param builder The target record builder.
     * @param pending Whether the figure has no open segment to continue.
     */
    private void drawCurve(CurveShape spline, PageContentBuilder builder, boolean pending) {
        // The curve points are smoothed with the shape's tension into a Bezier point sequence,
        // which drawBezierCurve then emits like any other Bezier shape.
        PointF[] pts = PathConverter.toPointFArray(BezierCurves.smoothCurve(PointUtils.toPoints(spline.getPoints()), false, spline.getTension()));
        BezierShape bezier = new BezierShape();
        bezier.setPoints(pts);
        bezier.setClosed(spline.isClosed());
        drawBezierCurve(bezier, builder, pending);
    }

    /**
     * Adds the Bezier curve shape to the specified record builder.
     *
     * @param bezier  The Bezier curve.
     * @param builder The target record builder.
     * @param pending Whether the figure has no open segment to continue.
     */
    private void drawBezierCurve(BezierShape bezier, PageContentBuilder builder, boolean pending) {
        PointF[] pts = bezier.getPoints();

        // At least four points are needed: one start point plus one control-control-end triple.
        // Shorter inputs are skipped and leave pendingClose unchanged.
        if (pts.length < 4) {
            return;
        }

        // An open curve that continues an earlier open segment starts with moveTo. A closed curve,
        // or one at a pending start, joins with lineTo instead.
        if (!bezier.isClosed() && !pending) {
            builder.moveTo(pts[0].getX(), pts[0].getY());
        } else {
            builder.lineToFloat(pts[0].getX(), pts[0].getY());
        }

        int curveCount = pts.length;
        // Each step takes three points (two control points and an end point) starting at index 1.
        // With 7 points, i=1 uses points 1–3 and i=4 uses points 4–6. With 5 points, only points
        // 1–3 are used and point 4 is left out.
        for (int i = 1; i < curveCount - 2; i += 3) {
            Point[] bezierPts = new Point[]{
                    PointConverter.toVectorFromPoint(pts[i]),
                    PointConverter.toVectorFromPoint(pts[i + 1]),
                    PointConverter.toVectorFromPoint(pts[i + 2])
            };
            builder.drawBezier(bezierPts);
        }

        // A closed curve adds the default state and leaves the figure pending. An open one clears
        // pendingClose, so a following curve starts with moveTo and a following arc is drawn as a
        // plain arc.
        if (bezier.isClosed()) {
            builder.addDefaultState();
            pendingClose = true;
        } else {
            pendingClose = false;
        }
    }

    /**
     * Adds the arc shape to the specified record builder.
     *
     * @param arc     The arc.
     * @param builder The target record builder.
     * @param pending Whether the arc is drawn as a pie.
     */
    private void drawArc(ArcShape arc, PageContentBuilder builder, boolean pending) {
        float x, y, width, height;
        float startAngle, sweepAngle;
        // The arc is drawn as a pie when it is closed or when pendingClose was true on entry.
        // Because each figure starts pending, the first arc of a figure becomes a pie.
        boolean isPie = pending;

        if (arc.isClosed()) {
            isPie = true;
        }

        Matrix mtrx = buildTransform(arc);

        // When there is a transform, beginGroup and modifyTransform must be paired with the
        // endGroup call at the end of the method, so the rotation applies only to this arc.
        if (mtrx != null) {
            builder.beginGroup();
            builder.modifyTransform(mtrx, 1);
        }
        x = arc.getTopLeft().getX();
        y = arc.getTopLeft().getY();
        width = arc.getWidth();
        height = arc.getHeight();
        startAngle = arc.getStartAngle();
        sweepAngle = arc.getSweepAngle();

        // The float box is converted to an integer Rectangle with TypeHelper.toInt before the
        // builder calls.
        Rectangle rect = new Rectangle(TypeHelper.toInt(x), TypeHelper.toInt(y), TypeHelper.toInt(width), TypeHelper.toInt(height));
        builder.computeMapping().setTransform(sweepAngle);
        if (isPie) {
            builder.drawPie(rect, startAngle, sweepAngle);
        } else {
            builder.drawArc(rect, startAngle, sweepAngle);
        }

        // As with Bezier curves, only a closed arc adds the default state and keeps the figure
        // pending.
        if (arc.isClosed()) {
            builder.addDefaultState();
            pendingClose = true;
        } else {
            pendingClose = false;
        }

        /* Restore transform */
        if (mtrx != null) {
            builder.endGroup();
        }

    }

    /**
     * Adds the ellipse shape to the specified record builder.
     *
     * @param ellipse The ellipse.
     * @param builder The target record builder.
     */
    private void drawEllipse(EllipseShape ellipse, PageContentBuilder builder) {
        // The box is built before the transform group opens, and the ellipse is drawn through
        // drawEllipseArc with its own start and sweep angles.
        Rectangle rect = new Rectangle(TypeHelper.toInt(ellipse.getTopLeft().getX()), TypeHelper.toInt(ellipse.getTopLeft().getY()), TypeHelper.toInt(ellipse.getWidth()), TypeHelper.toInt(ellipse.getHeight()));
        Matrix mtrx = buildTransform(ellipse);
        if (mtrx != null) {
            builder.beginGroup();
            builder.modifyTransform(mtrx, 1);
        }
        builder.computeMapping().setTransform(ellipse.getSweepAngle());
        builder.drawEllipseArc(rect, ellipse.getStartAngle(), ellipse.getSweepAngle());
        if (mtrx != null) {
            builder.endGroup();
        }
        // Ellipses, rectangles and quads always leave pendingClose true, whatever came before
        // them.
        pendingClose = true;
    }

    /**
     * Adds the rectangle shape to the specified record builder.
     *
     * @param rect    The rectangle.
     * @param builder The target record builder.
     */
    private void drawRect(RectangleShape rect, PageContentBuilder builder) {
        Matrix mtrx = buildTransform(rect);
        if (mtrx != null) {
            builder.beginGroup();
            builder.modifyTransform(mtrx, 1);
        }
        // The rectangle is drawn in its untransformed corner-and-size form, and any rotation comes
        // from the group opened above.
        builder.drawRectangle(new Rectangle(TypeHelper.toInt(rect.getTopLeft().getX()), TypeHelper.toInt(rect.getTopLeft().getY()), TypeHelper.toInt(rect.getWidth()), TypeHelper.toInt(rect.getHeight())));
        if (mtrx != null) {
            builder.endGroup();
        }
        pendingClose = true;
    }

    /**
     * Adds the polygon shape to the specified record builder.
     *
     * @param rectanglePath The rectangle polygon.
     * @param builder       The target record builder.
     */
    private void drawPolygon(QuadShape rectanglePath, PageContentBuilder builder) {
        // Five points are used: top-left, top-right, bottom-right, bottom-left, and then a clone
        // of top-left. The outline therefore ends where it began.
        Point[] pts = new Point[5];
        pts[0] = new Point(TypeHelper.toInt(rectanglePath.getTopLeft().getX()), TypeHelper.toInt(rectanglePath.getTopLeft().getY()));
        pts[1] = new Point(TypeHelper.toInt(rectanglePath.getTopRight().getX()), TypeHelper.toInt(rectanglePath.getTopRight().getY()));
        pts[2] = new Point(TypeHelper.toInt(rectanglePath.getBottomRight().getX()), TypeHelper.toInt(rectanglePath.getBottomRight().getY()));
        pts[3] = new Point(TypeHelper.toInt(rectanglePath.getBottomLeft().getX()), TypeHelper.toInt(rectanglePath.getBottomLeft().getY()));
        pts[4] = pts[0].Clone();

        // The shape's float bounds are rounded to integers for the polygon record.
        builder.drawPolygon(pts, Rectangle.round(rectanglePath.getBounds()));
        pendingClose = true;
    }
}
