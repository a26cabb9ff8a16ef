package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;

/**
 * EMF record type 5. Cubic Bézier curves that start at the current position, three points per curve; the last point becomes the current position.
 */
public final class EmfPolyBezierToRecord extends PointsRecord {
    @Override
    public int getType() {
        return 5;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        renderer.polyBezierAuto(this.points);
    }
}
