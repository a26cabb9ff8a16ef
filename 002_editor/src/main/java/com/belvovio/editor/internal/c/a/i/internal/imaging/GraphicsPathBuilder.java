/*
 * Converts a tree of GraphicsPath2 operation lists into GraphicsPath objects. Each PathFigure
 * becomes a Figure with the same closed flag. Its point collections become open PolygonShapes and
 * its Bezier segments become open four-point BezierShapes. A nested GraphicsPath2 is converted
 * recursively and added as a sub-path, and any other path-level item is skipped; toFigure applies
 * the same segment mapping to a single figure.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.Shape;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.geometry.PointConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.paths.BezierSegment;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.paths.GraphicsPath2;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.paths.OperationList;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.paths.PathFigure;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.paths.PointCollection;
import com.belvovio.editor.internal.c.a.i.shapes.BezierShape;
import com.belvovio.editor.internal.c.a.i.shapes.PolygonShape;

/**
 * Builds instances of <code>GraphicsPath</code> from
 * <code>GraphicsPath2</code> instances.
 */
public final class GraphicsPathBuilder {
    private GraphicsPathBuilder() {
    }

    /**
     * Converts <code>GraphicsPath2</code> instance to <code>GraphicsPath</code>.
     *
     * @param graphicsPath2 The graphics path.
     * @return graphics path
     */
    public static GraphicsPath toGraphicsPath(GraphicsPath2 graphicsPath2) {
        // The fill mode is copied from the source, and figures and sub-paths are added in source
        // order.
        GraphicsPath path = new GraphicsPath(graphicsPath2.getFillMode());

        for (int i = 0, n = graphicsPath2.getCount(); i < n; i++) {
            OperationList item = graphicsPath2.get(i);
            // tryCast yields null for a non-matching type, so each item is tested as a figure
            // first and as a nested path second.
            PathFigure fig = TypeHelper.tryCast(item, PathFigure.class);
            if (fig != null) {
                final PathFigure internalFigure = fig;
                Figure figure = new Figure();
                figure.setClosed(internalFigure.isClosed());

                for (int j = 0, m = internalFigure.getCount(); j < m; j++) {
                    OperationList figureItem = internalFigure.get(j);
                    PointCollection fsp = TypeHelper.tryCast(figureItem, PointCollection.class);
                    // Stays null for a segment that is neither a point collection nor a Bezier
                    // segment, and that null is still passed to addShape.
                    Shape fspShape = null;
                    if (fsp != null) {
                        // The false argument keeps the polygon open whatever the figure's closed
                        // flag is.
                        fspShape = new PolygonShape(PointConverter.toPointFArray(fsp.getPoints().toArray(new PointF2[0])), false);
                    } else {
                        BezierSegment bezier = TypeHelper.tryCast(figureItem, BezierSegment.class);
                        if (bezier != null) {
                            // The four points go in start, first control, second control, end
                            // order.
                            fspShape = new BezierShape(PointConverter.toPointFArray(new PointF2[] {
                                    bezier.getBezier().getStartPoint(),
                                    bezier.getBezier().getFirstControlPoint(),
                                    bezier.getBezier().getSecondControlPoint(),
                                    bezier.getBezier().getEndPoint() }), false);
                        }
                    }

                    figure.addShape(fspShape);
                }

                path.addFigure(figure);
            } else {
                GraphicsPath2 inner =
                        TypeHelper.tryCast(item, GraphicsPath2.class);
                if (inner != null) {
                    // Recursion depth equals the nesting depth of the source paths.
                    path.addPath(toGraphicsPath(inner));
                }
            }
        }

        return path;
    }

    /**
     * Converts <code>PathFigure</code> instance to
     * <code>Figure</code> instance.
     *
     * @param figure The figure.
     * @return figure
     */
    public static Figure toFigure(PathFigure figure) {
        // Uses the same per-segment mapping as the figure branch of toGraphicsPath, including
        // passing null for unrecognised segments.
        Figure gpFigure = new Figure();
        gpFigure.setClosed(figure.isClosed());
        for (int j = 0, n = figure.getCount(); j < n; j++) {
            OperationList fsp =
                    figure.get(j);
            PointCollection points = TypeHelper.tryCast(fsp, PointCollection.class);
            Shape sh = null;
            if (points != null) {
                sh = new PolygonShape(PointConverter.toPointFArray(points.getPoints()
                        .toArray(new PointF2[0])), false);
            } else {
                BezierSegment bezier = TypeHelper.tryCast(fsp, BezierSegment.class);
                if (bezier != null) {
                    sh = new BezierShape(PointConverter.toPointFArray(new PointF2[]{
                            bezier.getBezier().getStartPoint(),
                            bezier.getBezier().getFirstControlPoint(),
                            bezier.getBezier().getSecondControlPoint(),
                            bezier.getBezier().getEndPoint() }), false);
                }
            }

            gpFigure.addShape(sh);
        }

        return gpFigure;
    }

    /**
     * Unlike the two public converters, this lets the caller choose whether the polygon or Bezier
     * shape is closed.
     */
    private static Shape toShape(OperationList fsp4, boolean closed) {
        PointCollection points4 =
                TypeHelper.tryCast(fsp4, PointCollection.class);
        if (points4 != null) {
            return new PolygonShape(
                    PointConverter.toPointFArray(points4.getPoints()
                            .toArray(new PointF2[0])), closed);
        } else {
            BezierSegment bezier2 = TypeHelper.tryCast(fsp4, BezierSegment.class);

            if (bezier2 != null) {
                return new BezierShape(PointConverter.toPointFArray(new PointF2[]{
                        bezier2.getBezier().getStartPoint(),
                        bezier2.getBezier().getFirstControlPoint(),
                        bezier2.getBezier().getSecondControlPoint(),
                        bezier2.getBezier().getEndPoint()
                }), closed);
            }
        }

        // Returned for any operation list that is neither a point collection nor a Bezier segment.
        return null;
    }

}
