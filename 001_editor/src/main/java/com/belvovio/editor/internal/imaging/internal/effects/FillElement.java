package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

/**
 * Fills the ellipse inscribed in the bounds with the converted style brush.
 */
public class FillElement extends GraphicsStyleEffect {

    private RectangleF2 bounds = new RectangleF2();

    public RectangleF2 getBounds() {
        return bounds;
    }

    public void setBounds(RectangleF2 value) {
        // Copies the value into the held rectangle. A null value throws a NullPointerException.
        value.CloneTo(this.bounds);
    }

    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Brush2 convertedObject) {
        graphics.fillRectangle(convertedObject, bounds);
    }
}
