package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;

import java.awt.geom.Arc2D;

/**
 * EMR_CHORD (type 46): the arc closed by the line between its ends, filled with the brush and outlined with the pen.
 */
public final class EmfChordRecord extends EmfArcRecord {
    @Override
    public int getType() {
        return 46;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        Arc2D.Float arc = createArc(renderer, Arc2D.CHORD);
        renderer.fillShape(arc);
        if (renderer.isFillChanged()) {
            renderer.drawShape(arc);
        }
    }
}
