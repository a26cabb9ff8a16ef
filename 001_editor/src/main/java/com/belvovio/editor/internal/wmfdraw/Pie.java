/*
 * Plays a filled arc closed by a straight line between its end points: createArc gets arc type 1,
 * which Arc2D defines as CHORD. The shape is filled, stroked only when hasDifferentPaint() is
 * true, and then handed to the base play.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.geom.Arc2D;

public final class Pie extends ArcShape2 {
    @Override
    public final int getRecordType() {
        return 2096;
    }

    @Override
    public final void play(GraphicsRenderer context, Metafile target, int index) throws EmfException2 {
        Arc2D.Float arc = this.createArc(context.getState().getArcDirection(), 1);
        context.fillShape(arc);
        if (context.hasDifferentPaint()) {
            context.drawShape(arc);
        }

        super.play(context, target, index);
    }
}
