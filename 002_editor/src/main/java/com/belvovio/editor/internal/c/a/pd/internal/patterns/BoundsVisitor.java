/*
 * Accumulates an axis-aligned box around every glyph run, polyline point and Bezier segment the
 * visitor reaches, so that after a traversal getBounds reports the area the drawing covers. Each
 * visit method turns its node into one or more corner pairs and feeds them to expandBounds, which
 * grows the shared min/max fields. It then hands the node on to the base visitor's own handling.
 */
package com.belvovio.editor.internal.c.a.pd.internal.patterns;

import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.DrawingVisitor;
import com.belvovio.editor.internal.foundation.rendering.GlyphsNode;
import com.belvovio.editor.internal.foundation.rendering.PolyLine;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * A drawing visitor that calculates the bounding box of a scene.
 */
public class BoundsVisitor extends DrawingVisitor {
    private float minX = 0, maxX = 0, minY = 0, maxY = 0;
    /**
     * False until the first expandBounds call, so the first box replaces the zero starting values
     * instead of being merged with them; without it a scene far from the origin would be stretched
     * to include (0,0).
     */
    private boolean hasBounds = false;

    /**
     * Width and height are max minus min; before any visit this yields a zero-size rectangle at
     * the origin.
     */
    public RectangleF2 getBounds() {
        return new RectangleF2(minX, minY, maxX - minX, maxY - minY);
    }

    @Override
    public void visitGlyphs(GlyphsNode glyphs) {
        // The glyph run is treated as a box anchored at its origin and extending by the width and
        // height of its bounds.
        expandBounds(glyphs.getOrigin().getX(), glyphs.getOrigin().getY(),
                glyphs.getOrigin().getX() + glyphs.getBounds().getWidth(),
                glyphs.getOrigin().getY() + glyphs.getBounds().getHeight());
        super.visitGlyphs(glyphs);
    }

    @Override
    public void visitPolyLineSegment(PolyLine polyLine) {
        for (PointF2 pt : polyLine.getPoints()) {
            expandBounds(pt.getX(), pt.getY(), pt.getX(), pt.getY());
        }
        super.visitPolyLineSegment(polyLine);
    }

    @Override
    public void visitBezierSegment(BezierSegment3 bezier) {
        // One scratch point is reused for all four copies, and each point is merged before the
        // next copy overwrites it. Including both control points keeps the whole curve inside the
        // box, because a cubic Bezier lies within the hull of its four points, though the box can
        // be larger than the curve.
        final PointF2 pt = new PointF2();
        bezier.getCurve().getStartPoint().copyTo(pt);
        expandBounds(pt.getX(), pt.getY(), pt.getX(), pt.getY());
        bezier.getCurve().getEndPoint().copyTo(pt);
        expandBounds(pt.getX(), pt.getY(), pt.getX(), pt.getY());
        bezier.getCurve().getControlPoint1().copyTo(pt);
        expandBounds(pt.getX(), pt.getY(), pt.getX(), pt.getY());
        bezier.getCurve().getControlPoint2().copyTo(pt);
        expandBounds(pt.getX(), pt.getY(), pt.getX(), pt.getY());
        super.visitBezierSegment(bezier);
    }

    /**
     * x,y are the low corner and maxX,maxY the high corner; for example points (5,5) then (2,8)
     * give min (2,5) and max (5,8).
     */
    private void expandBounds(float x, float y, float maxX, float maxY) {
        if (!hasBounds) {
            this.minX = x;
            this.maxX = maxX;
            this.minY = y;
            this.maxY = maxY;
            hasBounds = true;
        } else {
            this.minX = Math.min(this.minX, x);
            this.maxX = Math.max(this.maxX, maxX);
            this.minY = Math.min(this.minY, y);
            this.maxY = Math.max(this.maxY, maxY);
        }
    }
}
