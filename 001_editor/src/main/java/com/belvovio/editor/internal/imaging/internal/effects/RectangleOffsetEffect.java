/*
 * Fills a pie shape with the brush that GraphicsStyleEffect converts. It passes the bounds rounded
 * to an integer Rectangle2, then offsetX and offsetY, as fillPie's arguments.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class RectangleOffsetEffect extends GraphicsStyleEffect {

    /**
     * Starts as a new RectangleF2; setBounds writes into it with CloneTo, so the field is never
     * null.
     */
    private RectangleF2 bounds = new RectangleF2();

    public RectangleF2 getBounds() {
        return bounds;
    }

    public void setBounds(RectangleF2 value) {
        value.CloneTo(this.bounds);
    }

    /**
     * These float offsets are separate from BaseEffect's private int offsetX and offsetY, which
     * reach the context through the resolution accessors.
     */
    private float offsetX;

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float value) {
        offsetX = value;
    }

    private float offsetY;

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float value) {
        offsetY = value;
    }

    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Brush2 convertedObject) {
        RectangleF2 convertedBounds = bounds;
        // Rectangle2.round turns the float bounds into integers for this call only, so any
        // fractions are lost when drawing; the stored bounds stay float.
        graphics.fillPie(convertedObject, Rectangle2.round(convertedBounds), this.offsetX, this.offsetY);
    }
}
