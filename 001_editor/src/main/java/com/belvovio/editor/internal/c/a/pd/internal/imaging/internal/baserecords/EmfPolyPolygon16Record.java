package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;

/**
 * EMF record type 91. Several closed polygons with 16-bit points, filled with the brush and outlined with the pen.
 */
public final class EmfPolyPolygon16Record extends PolyPolyShortRecord {
    @Override
    public int getType() {
        return 91;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        renderer.fillPolygons(this.polyPoints);
    }
}
