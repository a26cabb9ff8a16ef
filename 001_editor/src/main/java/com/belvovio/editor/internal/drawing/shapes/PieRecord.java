/*
 * Fills a pie slice, the arc from ArcShape2 closed by lines to the ellipse center, and adds it to
 * the recorder's path when needsPaintUpdate is true.
 */
package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.geom.Arc2D;

public final class PieRecord extends ArcShape2 {

    @Override
    public int getDeclaredSize() {
        return 47;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int state) throws MetafileException {
        // The direction is read from the recorder's current state at processing time.
        Arc2D.Float arc = createArc(recorder.getState().getArcDirection(), Arc2D.PIE);
        recorder.fillShape(arc);
        if (recorder.needsPaintUpdate())
            recorder.addShapePath(arc);
    }

}
