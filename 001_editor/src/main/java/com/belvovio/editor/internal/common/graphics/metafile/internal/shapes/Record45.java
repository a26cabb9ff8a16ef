package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.geom.Arc2D;

/**
 * EMR_ARC: the elliptic arc of the bounds between the two radial points, drawn with the pen.
 */
public final class Record45 extends ArcShapeRecord {
    @Override
    public int getRecordType() {
        return 0x2D;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        g.drawShape(createArc(g, Arc2D.OPEN));
    }
}
