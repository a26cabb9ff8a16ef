/*
 * Builds a wedge-shaped arc from the points and bounds that ArcBase reads. It clips the renderer
 * to the wedge and strokes its outline when the stroke is solid.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

/**
 * Pie Record.
 */
public final class Pie extends ArcBase {

    public Pie(Rectangle rectangle, Point p0, Point p1) {
        super(rectangle, p0, p1);
    }

    public Pie() {
    }

    @Override
    public int getRecordType() {
        return 0x081a;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        // Arc2D.PIE closes the arc with two straight lines to the centre of the bounds. For
        // example, an extent of 90 gives a quarter of the ellipse.
        Arc2D.Float ellipse = createArc(renderer.getState().getArcDirection(), Arc2D.PIE);
        renderer.clipToShape(ellipse);
        if (renderer.isStrokeSolid()) {
            renderer.strokeShape(ellipse);
        }
        super.execute(renderer, metafile, index);
    }
}
