/*
 * Plays an outline-only arc: play asks ArcShape2.createArc for arc type 0, which Arc2D defines as
 * OPEN with no closing segment. It strokes the arc in the current arc direction without any fill,
 * then runs the base play.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.Point;
import java.awt.Rectangle;

public final class Chord extends ArcShape2 {
    public Chord(Rectangle bounds, Point start, Point end) {
        super(bounds, start, end);
    }

    public Chord() {
    }

    @Override
    public final int getRecordType() {
        return 2071;
    }

    @Override
    public final void play(GraphicsRenderer context, Metafile target, int index) throws EmfException2 {
        context.drawShape(this.createArc(context.getState().getArcDirection(), 0));
        super.play(context, target, index);
    }
}
