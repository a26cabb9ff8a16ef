/*
 * Converts a tree of arc path shapes into a GraphicsPath. convertPath visits the children in
 * order: each PathFigure becomes a Figure through convertFigure, and each nested PathShape is
 * converted recursively and appended with addPath. convertFigure copies the closed flag and
 * converts each segment through convertShape, which knows only polyline and cubic Bezier segments.
 * convertPath skips children of other types, but inside a figure an unknown segment becomes null,
 * and that null is passed to addShape.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Figure;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Shape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.BezierPath;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.Polyline;

/**
 * Convert ARC shapes to graphics path shapes.
 */
public final class PathConverter {
    private PathConverter() {
    }

    /**
     * Convert ARC path shape to a graphics path.
     * @param path Path to convert.
     * @return Graphics path.
     */
    public static GraphicsPath convertPath(PathShape path)
    {
        // The fill mode is taken from the source path, and each nested path gets its own
        // GraphicsPath with its own fill mode.
        GraphicsPath javaPath = new GraphicsPath(path.getFillMode());
        int children = path.getChildCount();
        for (int i = 0; i < children; i++)
        {
            final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape child = path.getChild(i);
            // A null from TypeHelper.as is read as "not this type", so at most one of the two
            // branches below runs for each child.
            final PathFigure figure = TypeHelper.as(child, PathFigure.class);
            if (figure != null)
            {
                javaPath.addFigure(convertFigure(figure));
            }
            else
            {
                final PathShape child2 = TypeHelper.as(child, PathShape.class);
                if (child2 != null)
                {
                    javaPath.addPath(convertPath(child2));
                }
            }
        }
        return javaPath;
    }

    /**
     * Convert ARC path figure to a figure.
     * @param figure Figure to convert.
     * @return Figure.
     */
    public static Figure convertFigure(PathFigure figure)
    {
        Figure shape = new Figure();
        // Closing is carried by the Figure alone, because convertFigure always passes false as the
        // close argument to its segments.
        shape.setClosed(figure.isClosed());
        int children = figure.getChildCount();
        for (int i = 0; i < children; i++)
        {
            shape.addShape(convertShape(figure.getChild(i), false));
        }
        return shape;
    }

    /**
     * Returns a Polyline for a PolyLineSegment, a BezierPath for a BezierSegment3 using its
     * control points in order point1 to point4, and null for any other type; close is handed on to
     * the new shape.
     */
    private static Shape convertShape(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape shape, boolean close)
    {
        final PolyLineSegment polyLine = TypeHelper.as(shape, PolyLineSegment.class);
        if (polyLine != null)
        {
            // The point list is copied into an array before PointConverter turns it into the point
            // type that Polyline takes.
            return new Polyline(
                    PointConverter.toPointFArray(polyLine.getPoints().toArray(new PointF[0])), close);
        }
        final BezierSegment3 bezier = TypeHelper.as(shape, BezierSegment3.class);
        if (bezier != null)
        {
            return new BezierPath(
                    PointConverter.toPointFArray(
                            new PointF[] {
                                    bezier.getPoints().getPoint1(),
                                    bezier.getPoints().getPoint2(),
                                    bezier.getPoints().getPoint3(),
                                    bezier.getPoints().getPoint4(),
                            }), close);
        }
        return null;
    }

}
