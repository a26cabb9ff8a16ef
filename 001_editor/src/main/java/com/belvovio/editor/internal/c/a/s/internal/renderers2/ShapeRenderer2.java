/*
 * Base for painters that draw a brush's custom cap path at a shape's start point. paintFill draws
 * the start-cap path and paintStroke draws the end-cap path, and both go through the subclass's
 * drawShape. transformX and transformY give subclasses one shared rotate-and-scale mapping for
 * local points.
 */
package com.belvovio.editor.internal.c.a.s.internal.renderers2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.c.a.s.internal.painting.Painter;

public abstract class ShapeRenderer2 implements Painter {
    protected final PenState graphics;

    @Override
    public void paintFill(PathSink sink, MarginData shapeData, Geometry.EndKind endKind) {
        // The fill case passes the negated bounds left and top as the direction, which turns the
        // mapped cap half a turn compared with the stroke case.
        this.drawShape(sink, this.graphics.getBrush().getCustomStartCap(), shapeData.startPoint.getX(), shapeData.startPoint.getY(), -shapeData.bounds.left, -shapeData.bounds.top);
    }

    @Override
    public void paintStroke(PathSink sink, MarginData shapeData, Geometry.EndKind endKind) {
        this.drawShape(sink, this.graphics.getBrush().getCustomEndCap(), shapeData.startPoint.getX(), shapeData.startPoint.getY(), shapeData.bounds.left, shapeData.bounds.top);
    }

    protected abstract void drawShape(PathSink sink, GraphicsPath3 path, float x, float y, float x_, float y_);

    // Maps a local point (cx, cy) into the frame given by the origin and the direction (x_, y_).
    protected float transformX(float x, float x_, float y_, float cx, float cy) {
        return x + cx * x_ - cy * y_;
    }

    /**
     * With transformX this rotates and scales by the direction: with origin (10, 20) and direction
     * (0, 1), the point (3, 0) goes to x = 10 + 0 - 0 = 10 and y = 20 + 3 + 0 = 23, a quarter
     * turn.
     */
    protected float transformY(float y, float x_, float y_, float cx, float cy) {
        return y + cx * y_ + cy * x_;
    }

    protected ShapeRenderer2(PenState paths) {
        this.graphics = paths;
    }
}
