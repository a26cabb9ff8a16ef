/*
 * Accumulates an axis-aligned box around glyph runs, polyline points and Bezier control points as
 * the base visitor walks a node tree, then reports it as a rectangle from getBounds. Each visit
 * widens the shared min/max fields through expandBounds before passing the element on to the base
 * visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;

/**
 * A visitor which calculates total bounds of all the appearance nodes.
 */
public class BoundsVisitor extends ApsVisitor {
    private float minX = 0;
    private float maxX = 0;
    private float minY = 0;
    private float maxY = 0;

    /**
     * Without this flag the first point would be merged with the starting zeros, pulling the
     * origin into the box. Until an element is visited, getBounds returns an empty rectangle at
     * (0, 0).
     */
    private boolean initialized = false;

    public Rectangle2 getBounds() {
        return new Rectangle2(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Visits glyphs.
     *
     * @param glyphRun The glyph run.
     */
    @Override
    public void visitGlyphs(GlyphRun glyphRun) {
        expandBounds(glyphRun.getLocation().getX(), glyphRun.getLocation().getY(),
                glyphRun.getLocation().getX() + glyphRun.getSize().getWidth(),
                glyphRun.getLocation().getY() + glyphRun.getSize().getHeight());

        super.visitGlyphs(glyphRun);
    }

    /**
     * Visits poly line segment.
     *
     * @param segment The poly line segment.
     */
    @Override
    public void visitPolyLineSegment(BezierSegment2 segment) {
        for (PointF2 point : segment.getPoints()) {
            expandBounds(point.getX(), point.getY(), point.getX(), point.getY());
        }

        super.visitPolyLineSegment(segment);
    }

    /**
     * Visits bezier segment.
     *
     * @param bezier The bezier points.
     */
    @Override
    public void visitBezierSegment(BezierSegment3 bezier) {
        PointF2 point = new PointF2();

        // All four control points are included. A Bezier curve stays within the hull of its
        // control points, so the box covers the curve, though it may be larger than the curve. One
        // scratch point is reused for each copy.
        bezier.getPoints().getStart().copyTo(point);
        expandBounds(point.getX(), point.getY(), point.getX(), point.getY());

        bezier.getPoints().getControl1().copyTo(point);
        expandBounds(point.getX(), point.getY(), point.getX(), point.getY());

        bezier.getPoints().getControl2().copyTo(point);
        expandBounds(point.getX(), point.getY(), point.getX(), point.getY());

        bezier.getPoints().getEnd().copyTo(point);
        expandBounds(point.getX(), point.getY(), point.getX(), point.getY());

        super.visitBezierSegment(bezier);
    }

    /**
     * Takes a minimum corner and a maximum corner; a single point passes itself as both. Example:
     * (1, 5) then (3, 2) leaves x from 1 to 3 and y from 2 to 5, so getBounds gives x 1, y 2,
     * width 2, height 3.
     */
    private void expandBounds(float x1, float y1, float x2, float y2) {
        if (!initialized) {
            minX = x1;
            maxX = x2;
            minY = y1;
            maxY = y2;
            initialized = true;
        } else {
            minX = Math.min(minX, x1);
            maxX = Math.max(maxX, x2);
            minY = Math.min(minY, y1);
            maxY = Math.max(maxY, y2);
        }
    }
}
