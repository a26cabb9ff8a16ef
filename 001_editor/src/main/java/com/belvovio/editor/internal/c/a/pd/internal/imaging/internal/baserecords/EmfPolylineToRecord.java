package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;

/**
 * EMF record type 6. Line segments from the current position through the points; the last point becomes the current position.
 */
public final class EmfPolylineToRecord extends PointsRecord {
    @Override
    public int getType() {
        return 6;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        renderer.polyBezier(this.points);
    }
}
