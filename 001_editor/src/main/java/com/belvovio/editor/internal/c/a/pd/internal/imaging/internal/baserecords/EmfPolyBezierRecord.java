package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;

/**
 * EMF record type 2. Cubic Bézier curves through the points: the first point starts the figure, each further three points make one curve.
 */
public final class EmfPolyBezierRecord extends PointsRecord {
    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        renderer.polyBezierSegments(this.points);
    }
}
