/*
 * Turns a layout path tree into a GraphicsPath. toGraphicsPath walks a Path2's children, turns
 * each PathFigure into a Figure through toFigure, and recurses into nested Path2 children.
 * toFigure in turn converts each segment of a figure into a Shape through toShape. Children of
 * other types are skipped at the path level, and segments other than poly-lines and Bezier curves
 * yield null shapes.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.Shape;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.shapes.BezierShape;
import com.belvovio.editor.internal.c.a.i.shapes.PolygonShape;

/**
 * Converts a visual representation of a geometric path
 * to an abstract description
 */
public final class PathConverter
{
    /**
     * Only static conversion methods are offered, so no instances are created.
     */
    private PathConverter()
    {
    }

    /**
     * Converts a path to a graphics path
     */
    public static GraphicsPath toGraphicsPath(Path2 path)
    {
        // The fill mode is carried over from the source path, and children are then added in their
        // index order.
        GraphicsPath result = new GraphicsPath(path.getFillMode());
        int childCount = path.getChildCount();
        for (int i = 0; i < childCount; ++i)
        {
            VisualElement child = path.getChild(i);
            PathFigure pathFigure = TypeHelper.safeCast(child, PathFigure.class);
            if (pathFigure != null)
            {
                result.addFigure(toFigure(pathFigure));
            }
            else
            {
                // A child that is neither a figure nor a path fails both casts and adds nothing to
                // the result.
                Path2 childPath = TypeHelper.safeCast(child, Path2.class);
                if (childPath != null)
                {
                    // Nested paths are converted recursively and appended whole, so the nesting of
                    // the source tree is kept.
                    result.addPath(toGraphicsPath(childPath));
                }
            }
        }
        return result;
    }

    /**
     * Converts a path figure to a figure
     */
    public static Figure toFigure(PathFigure figure)
    {
        Figure result = new Figure();
        result.setClosed(figure.isClosed());
        int childCount = figure.getChildCount();
        for (int i = 0; i < childCount; ++i)
        {
            // Every segment is built open (closed is false), because whether the outline closes is
            // held only by the figure's flag set above.
            result.addShape(toShape(figure.getChild(i), false));
        }
        return result;
    }

    // Returns null for segment types other than poly-line and Bezier
    private static Shape toShape(VisualElement child, boolean closed)
    {
        PolyLineSegment polyLineSegment = TypeHelper.safeCast(child, PolyLineSegment.class);
        if (polyLineSegment != null)
        {
            // The segment's point list is turned into an array and converted point by point,
            // keeping the same order.
            return new PolygonShape(GeometryConverter.toPointFs(polyLineSegment.getPoints().toArray(new PointF2[0])), closed);
        }
        BezierSegment2 bezierSegment = TypeHelper.safeCast(child, BezierSegment2.class);
        if (bezierSegment != null)
        {
            // The four Bezier points are passed in the order start, first control, second control,
            // end.
            return new BezierShape(GeometryConverter.toPointFs(new PointF2[]{bezierSegment.getPoints().getStart(), bezierSegment.getPoints().getControl1(), bezierSegment.getPoints().getControl2(), bezierSegment.getPoints().getEnd()}), closed);
        }
        return null;
    }
}
