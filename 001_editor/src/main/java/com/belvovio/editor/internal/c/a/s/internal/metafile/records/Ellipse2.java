/*
 * Turns the inherited bounds into an ellipse. It clips the renderer to the ellipse and strokes its
 * outline when the stroke is solid, then defers to the base execute.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.RectangleRecord;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

/**
 * Ellipse Record.
 */
public final class Ellipse2 extends RectangleRecord {

    /**
     * Initializes a new instance of the {@link Ellipse2} class.
     *
     * @param bounds the bounds.
     */
    public Ellipse2(Rectangle bounds) {
        super(bounds);
    }

    public Ellipse2() {
    }

    @Override
    public int getRecordType() {
        return 0x0418;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {

        // The bounds act as the ellipse's box, so width and height are full diameters. For
        // example, bounds (10, 20, 100, 50) give an ellipse centred at (60, 45).
        Ellipse2D.Float ellipse = new Ellipse2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);

        renderer.clipToShape(ellipse);
        // Without a solid stroke no outline is drawn, but the clip from the line above still
        // applies.
        if (renderer.isStrokeSolid()) {
            renderer.strokeShape(ellipse);
        }

        super.execute(renderer, metafile, index);
    }
}
