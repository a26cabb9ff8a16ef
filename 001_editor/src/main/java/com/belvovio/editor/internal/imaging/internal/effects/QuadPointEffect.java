/*
 * Strokes one Bezier call with the pen from RasterImageEffect, built from four stored points.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class QuadPointEffect extends RasterImageEffect {

    /**
     * Each point starts as a new PointF2 and its setter writes into it with CloneTo, so none of
     * the four fields is ever null.
     */
    private PointF2 pointA = new PointF2();

    public PointF2 getPointA() {
        return pointA;
    }

    public void setPointA(PointF2 value) {
        value.CloneTo(pointA);
    }
    private PointF2 pointB = new PointF2();

    public PointF2 getPointB() {
        return pointB;
    }

    public void setPointB(PointF2 value) {
        value.CloneTo(pointB);
    }
    private PointF2 pointC = new PointF2();

    public PointF2 getPointC() {
        return pointC;
    }

    public void setPointC(PointF2 value) {
        value.CloneTo(pointC);
    }

    private PointF2 pointD = new PointF2();

    public PointF2 getPointD() {
        return pointD;
    }

    public void setPointD(PointF2 value) {
        value.CloneTo(pointD);
    }

    /**
     * The points are passed in the order A, C, D, B, not alphabetically. For example, A=(0,0),
     * B=(100,0), C=(25,50) and D=(75,50) call drawBezier with (0,0), (25,50), (75,50), (100,0) in
     * that order.
     */
    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Pen2 convertedObject) {
        graphics.drawBezier(convertedObject,
                PointUtils.toPoint(pointA),
                PointUtils.toPoint(pointC),
                PointUtils.toPoint(pointD),
                PointUtils.toPoint(pointB));
    }
}
