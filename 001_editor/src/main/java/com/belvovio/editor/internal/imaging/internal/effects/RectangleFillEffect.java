/*
 * Outlines an ellipse with the pen from RasterImageEffect, passing the stored rectangle to
 * drawEllipse.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class RectangleFillEffect extends RasterImageEffect {

    /**
     * The field is declared below this setter, but it is initialized at construction, before any
     * setter can run.
     */
    public void setBounds(RectangleF2 value) {
        value.CloneTo(this.bounds);
    }

    private RectangleF2 bounds = new RectangleF2();

    public RectangleF2 getBounds() {
        return bounds;
    }

    /**
     * The field is used directly; the pen is owned and disposed by RasterImageEffect.
     */
    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Pen2 convertedObject) {
        RectangleF2 convertedBounds = bounds;
        graphics.drawEllipse(convertedObject, convertedBounds);
    }

}
