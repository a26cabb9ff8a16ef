/*
 * Strokes a curve through the stored points with the pen from RasterImageEffect, passing the
 * thickness value as drawCurve's third argument.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class PolygonEffect extends RasterImageEffect {
    /**
     * The setter stores the array reference, so changes the caller makes to the array after
     * setPoints show up at the next draw.
     */
    private PointF2[] points;

    public PointF2[] getPoints() {
        return this.points;
    }

    public void setPoints(PointF2[] value) {
        this.points = value;
    }
    private float thickness;

    public float getThickness() {
        return this.thickness;
    }

    public void setThickness(float value) {
        this.thickness = value;
    }

    /**
     * The points are converted on each application. The pen is owned and disposed by
     * RasterImageEffect, not here.
     */
    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Pen2 convertedObject) {
        graphics.drawCurve(convertedObject, PointUtils.toPoints(this.points), this.thickness);
    }
}
