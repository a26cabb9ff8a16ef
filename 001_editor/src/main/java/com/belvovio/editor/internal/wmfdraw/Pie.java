package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.common.imaging.metafile.internal.playback.PlaybackContext;
import com.belvovio.editor.internal.common.imaging.metafile.internal.rendering.RenderTarget;

import java.awt.geom.Arc2D;

public final class Pie extends ArcShape2 {
    @Override
    public final int getRecordType() {
        return 2096;
    }

    @Override
    public final void play(PlaybackContext context, RenderTarget target, int index) throws EmfException2 {
        // Arc type 1 is Arc2D.CHORD, closed by a straight segment between the ends. It is filled,
        // and outlined only when hasDifferentPaint holds.
        Arc2D.Float arc = this.createArc(context.getState().getArcDirection(), 1);
        context.fillShape(arc);
        if (context.hasDifferentPaint()) {
            context.drawShape(arc);
        }

        super.play(context, target, index);
    }
}
