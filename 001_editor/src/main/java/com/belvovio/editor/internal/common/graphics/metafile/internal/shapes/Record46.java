package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.geom.Arc2D;

/**
 * EMR_CHORD: the arc closed by the chord between its ends, filled with the brush and outlined.
 */
public final class Record46 extends ArcShapeRecord {
    @Override
    public int getRecordType() {
        return 0x2E;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        Arc2D arc = createArc(g, Arc2D.CHORD);
        g.fillShape(arc);
        if (g.hasDifferentPaint()) {
            g.drawShape(arc);
        }
    }
}
