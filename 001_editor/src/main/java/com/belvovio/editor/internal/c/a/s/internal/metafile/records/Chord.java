/*
 * Builds an arc closed by the straight line joining its ends, using the points and bounds that
 * ArcBase reads. It clips the renderer to that shape and strokes its outline when the stroke is
 * solid.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.awt.geom.Arc2D;

/**
 * Chord Record.
 */
public final class Chord extends ArcBase {

    @Override
    public int getRecordType() {
        return 0x0830;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        Arc2D.Float ellipse = createArc(renderer.getState().getArcDirection(), Arc2D.CHORD);
        // Clipping always happens; the outline is stroked only when isStrokeSolid returns true.
        renderer.clipToShape(ellipse);
        if (renderer.isStrokeSolid()) {
            renderer.strokeShape(ellipse);
        }
        super.execute(renderer, metafile, index);
    }
}
