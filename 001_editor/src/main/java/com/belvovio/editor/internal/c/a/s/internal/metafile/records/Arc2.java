/*
 * Draws an open elliptical arc. It builds the arc from the bounds and the start and end points
 * that ArcBase holds, following the renderer's current arc direction, strokes it, and then hands
 * control to the base record's execute.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

/**
 * Arc2.
 */
public final class Arc2 extends ArcBase {

    public Arc2(Rectangle rectangle, Point p0, Point p1) {
        super(rectangle, p0, p1);
    }

    public Arc2() {
    }

    @Override
    public int getRecordType() {
        return 0x0817;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        // Arc2D.OPEN leaves the two ends unjoined, so there is no area to clip to and the curve is
        // only stroked.
        renderer.strokeShape(createArc(renderer.getState().getArcDirection(), Arc2D.OPEN));
        super.execute(renderer, metafile, index);
    }
}
