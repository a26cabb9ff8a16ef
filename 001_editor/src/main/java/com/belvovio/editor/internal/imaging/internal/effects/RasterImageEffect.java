/*
 * Base for effects that stroke with a pen. It holds a drawing3 Pen2 and converts it to a geometry5
 * Pen2 with PenConverter on each application. It passes that pen to the four-argument applyEffect
 * that subclasses implement, and disposes it afterwards.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.converters2.PenConverter;

public abstract class RasterImageEffect extends BaseEffect {
    /**
     * The name is fully qualified because the geometry5 Pen2 is imported for the converted pen.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2 image;
    
    public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2 getImage() {
        return this.image;
    }
    
    public void setImage(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2 value) {
        this.image = value;
    }

    /**
     * The pen is disposed in the finally block after the subclass draws, including when drawing
     * throws.
     */
    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics) {
        Pen2 pen = PenConverter.toPen(this.image);
        try {
            this.applyEffect(canvas, canvasBuffer, graphics, pen);
        } finally {
            pen.dispose();
        }
    }
    
    /**
     * Receives the converted pen, which this class owns. Implementations must not dispose it.
     */
    protected abstract void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Pen2 pen);
}
