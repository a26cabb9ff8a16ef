package com.belvovio.editor.internal.engine.api.graphics.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.drawing.shapes.ArcShape2;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.geom.Arc2D;

/**
 * EMR_ARC: the open elliptical arc of the box from the start radial to the end radial, drawn
 * with the pen in the arc direction.
 */
public final class EllipticArcRecord extends ArcShape2 {

    @Override
    public int getDeclaredSize() {
        return 45;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        Arc2D.Float arc = createArc(recorder.getState().getArcDirection(), Arc2D.OPEN);
        recorder.addShapePath(arc);
    }
}
