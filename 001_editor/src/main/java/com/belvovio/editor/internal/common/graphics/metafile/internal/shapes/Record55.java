package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.geom.Arc2D;

/**
 * EMR_ARCTO: like EMR_ARC, joined to the current position and moving it to the arc's end.
 */
public final class Record55 extends ArcShapeRecord {
    @Override
    public int getRecordType() {
        return 0x37;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        // A line from the current position to the arc's start, then the arc; the current position
        // moves to the arc's end.
        Arc2D arc = createArc(g, Arc2D.OPEN);
        java.awt.geom.Point2D start = arc.getStartPoint();
        g.lineToPoint((int) Math.round(start.getX()), (int) Math.round(start.getY()));
        g.drawShapeOutline(arc);
    }
}
