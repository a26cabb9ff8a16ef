/*
 * Prepares a GraphicsRenderer for EMF+ records: the canvas transform is reset to identity through
 * setTransform14, and the device transform becomes the canvas's current transform.
 */
package com.belvovio.editor.internal.graphics3;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;

/**
 * EMF+ record rendering context.
 */
public class EmfPlusRecordContext extends GraphicsRenderer {

    /**
     * Constructor
     */
    public EmfPlusRecordContext(final RenderContext2 renderContext, Matrix2 deviceTransform) {
        super(renderContext, deviceTransform);
        this.canvas.setTransform14(Matrix2.IDENTITY.copy());
        this.canvas.setCurrentTransform(Matrix2.wrap(this.deviceTransform));
    }
}
