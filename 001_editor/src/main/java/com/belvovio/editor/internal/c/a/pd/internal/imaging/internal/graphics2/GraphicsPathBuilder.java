/*
 * Converts a drawing3 GraphicsPath3, made of figures that each hold shapes, into a geometry6
 * GraphicsPath2. convertPath walks the figures in order and starts a new figure for each one. It
 * dispatches every shape that has segments to one add method, chosen by its runtime type. The arc,
 * ellipse and text helpers first build the shape axis-aligned in a temporary path, transform it
 * through addShapeOutline using the shape's corners, and then append it, so the transform never
 * touches geometry already in the result. Temporary paths, fonts and matrices are disposed in
 * finally blocks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PathAngle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imagingapi.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.segments.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.ArcBase;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.ArcPath;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.BezierPath;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.CardinalSpline;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.Polyline;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.QuadBase;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.RectanglePath;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.RectangleShape2;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.TextPath;
import com.belvovio.editor.internal.c.a.pd.internal.converters2.StringFormatConverter;

public final class GraphicsPathBuilder {
    /**
     * Returns null for a null input. If any step throws, the partly built result is disposed
     * before the exception propagates, so a caller either receives a finished path or an
     * exception.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 convertPath(GraphicsPath3 path) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 result = null;

        if (path != null) {
            result = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2();
            boolean success = false;
            try {
                // The fill mode is set before any figure is added, so it covers the whole
                // converted path.
                result.setFillMode(path.getFillMode());
                for (GraphicsPath2 figure : path.getFigures()) {
                    result.markNewFigure();
                    for (Shape2 shape : figure.getShapes())
                        if (shape.hasSegments()) {
                            // The first matching check wins, so for a shape that passes more than
                            // one check the order decides: TextPath is tried before ArcPath, and
                            // ArcPath before ArcBase. A shape that matches none of the listed
                            // types adds nothing.
                            if (TypeHelper.canCast(shape, CardinalSpline.class)) {
                                addCurve(result, TypeHelper.cast(shape, CardinalSpline.class));
                            } else if (TypeHelper.canCast(shape, BezierPath.class)) {
                                addSegments(result, TypeHelper.cast(shape, BezierPath.class));
                            } else if (TypeHelper.canCast(shape, Polyline.class)) {
                                addPolygon(result, (Polyline) TypeHelper.cast(shape, Polyline.class));
                            } else if (TypeHelper.canCast(shape, TextPath.class)) {
                                addText(result, TypeHelper.cast(shape, TextPath.class));
                            } else if (TypeHelper.canCast(shape, ArcPath.class)) {
                                addArc(result, TypeHelper.cast(shape, ArcPath.class));
                            } else if (TypeHelper.canCast(shape, ArcBase.class)) {
                                addRotatedEllipse(result, (ArcBase) TypeHelper.cast(shape, ArcBase.class));
                            } else if (TypeHelper.canCast(shape, RectangleShape2.class)) {
                                addEllipse(result, (RectangleShape2) TypeHelper.cast(shape, RectangleShape2.class));
                            } else if (TypeHelper.canCast(shape, RectanglePath.class)) {
                                addQuad(result, (RectanglePath) TypeHelper.cast(shape, RectanglePath.class));
                            }
                        }
                    // Closing happens only after every shape of the figure has been appended.
                    if (figure.isClosed()) {
                        result.closeIfNonEmpty();
                    }
                }
                success = true;
            } finally {
                if (!success) {
                    result.dispose();
                }
            }
        }

        return result;
    }

    private static void addQuad(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 path, RectanglePath quad) {
        // The corners go top-left, top-right, bottom-right, bottom-left so the polygon follows the
        // perimeter; swapping the last two would give a crossed, bow-tie outline.
        path.addPolygon(PointUtils.toPoints(new PointF2[]{quad.getTopLeft(), quad.getTopRight(),
                quad.getBottomRight(), quad.getBottomLeft()}));
    }

    private static void addEllipse(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 path, RectangleShape2 arc) {
        // The ellipse is built in its own path so the outline transform below applies to it alone
        // and not to shapes already in the result.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 p = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2();
        try {
            // Width comes from getWidth25 and height from getHeight, with the box laid out
            // axis-aligned at the top-left corner before addShapeOutline transforms it.
            p.addEllipse(new RectangleF2(arc.getTopLeft().getX(), arc.getTopLeft().getY(),
                    (float) arc.getWidth25(), (float) arc.getHeight()));
            addShapeOutline(p, (QuadBase) arc);

            path.addPath(p, true);
        } finally {
            p.dispose();
        }
    }

    private static void addRotatedEllipse(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 path, ArcBase arc) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 p = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2();
        try {
            // getWidth25 supplies the box width, while getWidth and isEnabled are passed through
            // unchanged as the closed arc's last two arguments.
            p.addClosedArc(arc.getTopLeft().getX(), arc.getTopLeft().getY(),
                    (float) arc.getWidth25(), (float) arc.getHeight(),
                    arc.getWidth(),
                    arc.isEnabled());
            addShapeOutline(p, (QuadBase) arc);

            path.addPath(p, true);
        } finally {
            p.dispose();
        }
    }

    private static void addArc(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 path, ArcPath arc) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 p = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2();
        try {
            RectangleF2 rect = new RectangleF2(arc.getTopLeft().getX(), arc.getTopLeft().getY(),
                    (float) arc.getWidth25(), (float) arc.getHeight());
            // markNewFigure comes before addArc so the arc forms its own figure in the temporary
            // path, which closeIfNonEmpty below can then close.
            p.markNewFigure();
            p.addArc(rect, arc.getWidth(), arc.isEnabled());
            addShapeOutline(p, (QuadBase) arc);

            // Closed arcs are closed inside the temporary path and appended with false; open arcs
            // are appended with true, as the other shape helpers do.
            if (arc.isClosed()) {
                p.closeIfNonEmpty();
                path.addPath(p, false);
            } else {
                path.addPath(p, true);
            }
        } finally {
            p.dispose();
        }
    }

    private static void addPolygon(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 path, Polyline polyline) {
        // Closed polylines become a polygon and open ones a chain of lines; in both cases the
        // points are first copied through PointUtils.toPoints.
        if (polyline.isClosed()) {
            path.addPolygon(PointUtils.toPoints(polyline.getPoints()));
        } else {
            path.addLines(PointUtils.toPoints(polyline.getPoints()));
        }
    }

    private static void addSegments(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 path, BezierPath shape) {
        for (PathSegment s : shape.getSegments()) {
            // Bezier segments keep both control points; every other segment type is reduced to a
            // straight line between its start and end points.
            if (TypeHelper.canCast(s, BezierSegment2.class)) {
                BezierSegment2 bs = TypeHelper.cast(s, BezierSegment2.class);
                path.addBezier(PointUtils.toPoint(bs.getStartPoint()),
                        PointUtils.toPoint(bs.getControl1()), PointUtils.toPoint(bs.getControl2()),
                        PointUtils.toPoint(bs.getEndPoint()));
            } else {
                path.addLine(PointUtils.toPoint(s.getStartPoint()), PointUtils.toPoint(s.getEndPoint()));
            }
        }
    }

    private static void addCurve(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 path, CardinalSpline curve) {
        // The spline's tension is passed on in both cases; only closure decides between addCurve
        // and addOpenCurve.
        if (curve.isClosed()) {
            path.addCurve(PointUtils.toPoints(curve.getPoints()), curve.getTension());
        } else {
            path.addOpenCurve(PointUtils.toPoints(curve.getPoints()), curve.getTension());
        }
    }

    private static void addText(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 path, TextPath text) {
        RectangleF2 rect = new RectangleF2(text.getTopLeft().getX(), text.getTopLeft().getY(),
                (float) text.getWidth25(), (float) text.getHeight());
        // createFont returns null only when getFont is null, which is why the finally block checks
        // before disposing.
        FontDescriptor font = FontUtils.createFont(text.getFont());
        try {
            // The nested try blocks dispose the temporary path before the font, and the font is
            // disposed even if building the path throws.
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 p = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2();
            try {
                // getWidth is passed as the first argument of addString, and the string format
                // comes from converting getStroke.
                p.addString(text.getWidth(), font.getFontFamily(), font.getStyle(), font.getEmSize(), rect,
                        StringFormatConverter.convertStringFormat(text.getStroke()));
                addShapeOutline(p, (QuadBase) text);
                path.addPath(p, true);
            } finally {
                p.dispose();
            }
        } finally {
            if (font != null) {
                font.dispose();
            }
        }
    }

    private static void addShapeOutline(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2 path, QuadBase shape) {
        // The matrix is derived from only three corners (top-left, top-right and bottom-left); the
        // bottom-right corner is not consulted. The finally block disposes the matrix even if the
        // transform throws.
        Matrix2 matrix = PathAngle.computeAngle(shape.getTopLeft(), shape.getTopRight(), shape.getBottomLeft());
        try {
            path.transform(matrix);
        } finally {
            matrix.dispose();
        }
    }

    private GraphicsPathBuilder() {
    }
}
