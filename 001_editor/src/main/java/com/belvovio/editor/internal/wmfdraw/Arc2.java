/*
 * Plays a filled, centre-closed arc: play asks ArcShape2.createArc for arc type 2, which Arc2D
 * defines as PIE, in the renderer's current arc direction. It fills the arc, strokes the same
 * shape only when context.hasDifferentPaint() is true, and then runs the base play.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class Arc2 extends ArcShape2 {
    public Arc2(Rectangle bounds, Point start, Point end) {
        super(bounds, start, end);
    }

    public Arc2() {
    }

    @Override
    public final int getRecordType() {
        return 2074;
    }

    @Override
    public final void play(GraphicsRenderer context, Metafile target, int index) throws EmfException2 {
        Arc2D.Float arc = this.createArc(context.getState().getArcDirection(), 2);
        context.fillShape(arc);
        if (context.hasDifferentPaint()) {
            context.drawShape(arc);
        }

        super.play(context, target, index);
    }
}
