package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.RectangleRecord;

import java.awt.geom.Ellipse2D;

/**
 * EMR_ELLIPSE (type 42): the ellipse inscribed in the bounds, filled with the brush and outlined
 * with the pen.
 */
public final class EmfEllipseRecord extends RectangleRecord {
    @Override
    public int getType() {
        return 42;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        Ellipse2D.Float ellipse = new Ellipse2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
        renderer.fillShape(ellipse);
        // As for the other closed shapes, the outline is drawn only when it differs from the fill.
        if (renderer.isFillChanged()) {
            renderer.drawShape(ellipse);
        }
    }
}
