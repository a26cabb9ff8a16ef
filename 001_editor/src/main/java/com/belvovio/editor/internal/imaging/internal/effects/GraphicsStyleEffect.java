/*
 * Base for effects that paint with a brush. It holds a drawing3 Brush2 style and converts it to a
 * geometry5 Brush2 once per application. It passes that brush to the four-argument applyEffect
 * that subclasses implement, and disposes it afterwards.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.converters2.GraphicsObjectConverter;

public abstract class GraphicsStyleEffect extends BaseEffect {
    /**
     * The name is fully qualified because the geometry5 Brush2 is imported for the converted
     * brush.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2 style;
    
    public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2 getStyle() {
        return this.style;
    }
    
    public void setStyle(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2 value) {
        this.style = value;
    }

    /**
     * Final, so subclasses cannot skip the conversion and disposal; they implement the
     * four-argument overload instead. The brush is disposed in the finally block after the
     * subclass draws, including when drawing throws.
     */
    @Override
    protected final void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics) {
        Brush2 convertedObject = GraphicsObjectConverter.convertObject(this.style);
        try {
            this.applyEffect(canvas, canvasBuffer, graphics, convertedObject);
        } finally {
            // the conversion may yield null
            if (convertedObject != null) {
                convertedObject.dispose();
            }
        }
    }
    
    /**
     * Receives the converted brush, which this class owns. Implementations must not dispose it.
     */
    protected abstract void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Brush2 convertedObject);
}
