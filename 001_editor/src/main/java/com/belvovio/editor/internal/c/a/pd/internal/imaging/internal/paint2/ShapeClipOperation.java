/*
 * Builds a clip path from a bounds-flag record, in the node's own pixel space. The rectangle is
 * the node's width by its negated height. When the record is visible, the clip is a wedge along an
 * elliptical arc between the start and end angles. Otherwise it is a full elliptical arc over that
 * rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.BoundsFlagRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.ShadingFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class ShapeClipOperation extends ClipOperation {
    /**
     * Clean resources used for rendering
     */
    @Override
    public void finishOperation(PageLoader loader, Node2 node) {
        // empty operation
    }

    /**
     * Handles shape object in base handler. Build clip path
     *
     * @param node  path
     */
    @Override
    protected PathShape createClipPath(Node2 node, PageLoader loader) {
        BoundsFlagRecord sh = TypeHelper.castTo(node, BoundsFlagRecord.class);
        if (sh == null) {
            return null;
        }
        // radians to degrees
        float start = (float) (sh.getLeft() * 57.29577951308232);
        // The sweep is the end angle minus the start angle. Left 0 and Top π give start 0 and
        // sweep 180. Equal Left and Top give a sweep of 0, which the next check turns into 360.
        float sweep = (float) (sh.getTop() * 57.29577951308232) - start;
        // in case of full ellipse
        if (ExtendedMath.abs(sweep) < 0.1) {
            sweep = 360f;
        }
        // The negative height matches the bounds set by ContentOperation.resetBounds for the same
        // node.
        RectangleF2 shapeRect = new RectangleF2(0.0f, 0.0f, ShadingFactory.pointsToPixels(sh.getWidth()), -ShadingFactory.pointsToPixels(sh.getHeight()));
        // The wedge path is used only for visible records.
        if (sh.isVisible()) {
            return rotatedRectClip(shapeRect, start, sweep);
        }
        return rectClip(shapeRect);
    }

    /**
     * Build cliping path for rectangle
     *
     * @param baseRect     clip rect
     */
    private static PathShape rectClip(RectangleF2 baseRect) {
        PathFigure sg = new PathFigure();
        // The arc is built from the whole rectangle with no start or sweep angle.
        sg.addSegments(new EllipticalArc(PathConverter.fromRectangleF(baseRect)));
        PathShape shape = new PathShape();
        shape.addFigure(sg);
        return shape;
    }

    /**
     * Build cliping path for arc
     *
     * @param baseRect     clip rect
     * @param start        start angle
     * @param sweep        angle
     */
    private static PathShape rotatedRectClip(RectangleF2 baseRect, float start, float sweep) {
        PathFigure sg = new PathFigure();
        // The centre of the rectangle, which the wedge is closed through. With the negative
        // height, cy lies below y.
        float cx = baseRect.getX() + baseRect.getWidth() / 2.0f;
        float cy = baseRect.getY() + baseRect.getHeight() / 2.0f;
        sg.addSegments(new EllipticalArc(PathConverter.fromRectangleF(baseRect), start, sweep));
        PointF2 firstPoint;
        // The first child is cast to BezierSegment3 to read its first point. If the arc adds no
        // segments, the empty point is used.
        if (sg.getChildCount() > 0) {
            BezierSegment3 segment = (BezierSegment3) sg.getChild(0);
            firstPoint = PathConverter.toPointF(segment.getPoints().getFirst());
        } else {
            firstPoint = PointF2.getEmpty();
        }
        // Adds a segment between the centre and the arc's first point, then closes the figure,
        // which joins the arc's ends through the centre.
        sg.addLine(PathConverter.fromPointF(new PointF2(cx, cy)), PathConverter.fromPointF(firstPoint));
        sg.setClosed(true);
        PathShape shape = new PathShape();
        shape.addFigure(sg);
        return shape;
    }
}
