package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.awt.Color;

/**
 * Set the stroke color
 */
public final class BrushColorRecord extends ColorRecord {
    /**
     * Initializes a new instance of the <see cref="BrushColorRecord"/> class.
     */
    public BrushColorRecord() {
    }

    /**
     * Initializes a new instance of the <see cref="BrushColorRecord"/> class.
     *
     * @param argColor The arg color.
     */
    public BrushColorRecord(Color argColor) {
        super(argColor);
    }

    @Override
    public int getRecordType() {
        return 0x0209;
    }

    /**
     * Sets the stroke color for a particular GraphicsRenderer
     */
    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // A record built with the no-arg constructor passes a null color here until read runs. The
        // stroke color is set before the base execute runs.
        graphics.setStrokeColor(color);

        super.execute(graphics, mtf, checkPointIndex);
    }
}
