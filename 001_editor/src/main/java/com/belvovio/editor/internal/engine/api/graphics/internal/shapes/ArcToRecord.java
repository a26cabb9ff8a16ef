package com.belvovio.editor.internal.engine.api.graphics.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.drawing.shapes.ArcShape2;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

/**
 * EMR_ARCTO: a line from the current position to the start of the arc, then the arc (as EMR_ARC);
 * the end of the arc becomes the current position.
 */
public final class ArcToRecord extends ArcShape2 {

    @Override
    public int getDeclaredSize() {
        return 55;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        Arc2D.Float arc = createArc(recorder.getState().getArcDirection(), Arc2D.OPEN);
        Point2D start = arc.getStartPoint();
        recorder.lineToPoint((int) Math.round(start.getX()), (int) Math.round(start.getY()));
        recorder.addShapePath(arc);
        Point2D end = arc.getEndPoint();
        recorder.moveToPoint((int) Math.round(end.getX()), (int) Math.round(end.getY()));
    }
}
