/*
 * Builds the path for a CDR ellipse, sized from its width and height converted to pixels, with the
 * height negated. Pie ellipses get a figure made from the arc between two angles plus a line to
 * the center. All others get a closed figure of curves over the whole bounds, with no angles.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.cdr.fill.DrawingConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.TransformBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.GeometryConverter;

public class EllipseConverter extends PathShapeConverter {
    @Override
    protected Path2 createPath(CdrObject item, CdrPageRenderer renderer) {
        CdrEllipse ellipse = TypeHelper.tryCast(item, CdrEllipse.class);
        if (ellipse == null) {
            return null;
        }

        // CDR stores angles as radians, the arc expects degrees
        float startAngle = (float) (ellipse.getAngle1() * (180 / Math.PI));
        // The sweep is the end angle minus the start angle in degrees, so angles 0 and pi/2 give a
        // start of 0 and a sweep of 90. A sweep under 0.1 degrees in size, such as two equal
        // angles, becomes a full 360 turn.
        float sweepAngle = (float) (ellipse.getAngle2() * (180 / Math.PI)) - startAngle;
        if (MathUtils.abs(sweepAngle) < 0.1d) {
            sweepAngle = 360;
        }

        // Because the height is negated, the rectangle spans x from 0 to w and carries a height of
        // -h.
        RectangleF bounds = new RectangleF(0, 0, DrawingConverter.toPixels(ellipse.getWidth()), -DrawingConverter.toPixels(ellipse.getHeight()));

        if (ellipse.getPie()) {
            return piePath(bounds, startAngle, sweepAngle);
        } else {
            return rectanglePath(bounds);
        }
    }

    private static Path2 rectanglePath(RectangleF rect) {
        PathFigure figure = new PathFigure();
        figure.addCurves(new TransformBase(GeometryConverter.toFloatRectangle(rect)));
        Path2 path = new Path2();
        figure.setClosed(true);
        path.addFigure(figure);
        return path;
    }

    private static Path2 piePath(RectangleF bounds, float startAngle, float sweepAngle) {
        PathFigure figure = new PathFigure();
        float centerX = bounds.getX() + bounds.getWidth() / 2;
        // With a negative height, the center lies at minus half the height.
        float centerY = bounds.getY() + bounds.getHeight() / 2;

        figure.addCurves(new TransformBase(GeometryConverter.toFloatRectangle(bounds), startAngle, sweepAngle));
        // The segment start is the first point of the figure's first child, cast to
        // BezierSegment2. With no children, it is the empty point.
        PointF segmentStart = figure.getChildCount() > 0
                ? GeometryConverter.toPointF(((BezierSegment2) figure.getChild(0)).getPoints().getFirst())
                : PointF.getEmpty();

        // A line from the center to that start point joins the arc to the center before the figure
        // is closed.
        figure.addLine(GeometryConverter.toFloatPoint(new PointF(centerX, centerY))
                , GeometryConverter.toFloatPoint(segmentStart)
        );

        figure.setClosed(true);
        Path2 path = new Path2();
        path.addFigure(figure);
        return path;
    }

    @Override
    public void exitObject(CdrPageRenderer renderer, CdrObject item) {
    }
}
