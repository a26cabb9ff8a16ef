package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.awt.Color;

/**
 * Sets the fill color of the renderer.
 */
public final class PenColorRecord extends ColorRecord {
    /**
     * Initializes a new instance of the <see cref="PenColorRecord"/> class.
     */
    public PenColorRecord() {
    }

    /**
     * Initializes a new instance of the <see cref="PenColorRecord"/> class.
     *
     * @param argColor The arg color.
     */
    public PenColorRecord(Color argColor) {
        // The color is stored as given, null included.
        super(argColor);
    }

    /**
     * Gets the record type
     */
    @Override
    public int getRecordType() {
        return 0x0201;
    }

    /**
     * Sets the fill color for a particular GraphicsRenderer
     */
    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Set the fill color
        graphics.setFillColor(color);

        // Goes to setFillColor, not a stroke setter; BrushColorRecord sets the stroke color. The
        // fill color changes before the base execute runs.
        super.execute(graphics, mtf, checkPointIndex);
    }
}
