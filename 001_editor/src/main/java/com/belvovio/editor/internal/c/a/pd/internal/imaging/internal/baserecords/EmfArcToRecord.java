package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;

import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

/**
 * EMR_ARCTO (type 55): a line from the current position to the start of the arc, then the arc;
 * the end of the arc becomes the current position.
 */
public final class EmfArcToRecord extends EmfArcRecord {
    @Override
    public int getType() {
        return 55;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        Arc2D.Float arc = createArc(renderer, Arc2D.OPEN);
        Point2D arcStart = arc.getStartPoint();
        renderer.lineToPoint((int) arcStart.getX(), (int) arcStart.getY());
        renderer.traceShape(arc);
    }
}
