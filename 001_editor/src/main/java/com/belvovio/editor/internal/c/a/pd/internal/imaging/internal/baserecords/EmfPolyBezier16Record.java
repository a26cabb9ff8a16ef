/*
 * Record type 85 holds 16-bit points read by ShortPointsRecord and renders them through
 * polyBezierSegments, the same call as the 32-bit record of type 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;

/**
 * EMF record type 85. EMR_POLYBEZIER with 16-bit points.
 */
public final class EmfPolyBezier16Record extends ShortPointsRecord {
    @Override
    public int getType() {
        return 85;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        // Only the width of the stored points differs from type 2; the points go to the renderer
        // unchanged.
        renderer.polyBezierSegments(this.points);
    }
}
