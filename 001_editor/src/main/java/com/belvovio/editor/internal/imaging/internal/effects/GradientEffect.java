/*
 * Strokes an arc with the pen from RasterImageEffect. It passes the bounds rectangle, then shiftX
 * and shiftY, as drawArc's arguments after the pen.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class GradientEffect extends RasterImageEffect {

    /**
     * Starts as a new RectangleF2 and is never replaced; setBounds writes the given value into it
     * with CloneTo, so the field is never null.
     */
    private RectangleF2 bounds = new RectangleF2();

    public RectangleF2 getBounds() {
        return bounds;
    }

    public void setBounds(RectangleF2 value) {
        value.CloneTo(this.bounds);
    }

    private float shiftX;

    public float getShiftX() {
        return shiftX;
    }

    public void setShiftX(float value) {
        shiftX = value;
    }

    private float shiftY;

    public float getShiftY() {
        return shiftY;
    }

    public void setShiftY(float value) {
        shiftY = value;
    }

    /**
     * For example, bounds (0, 0, 100, 50) with shiftX 0 and shiftY 90 calls drawArc(pen, that
     * rectangle, 0, 90).
     */
    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Pen2 convertedObject) {
        RectangleF2 convertedBounds = bounds;
        graphics.drawArc(convertedObject, convertedBounds, this.shiftX, this.shiftY);
    }
}
