package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.RectangleRecord;

/**
 * EMR_FILLPATH (type 62): fills the path being built with the brush. The bounds are kept for writing; drawing uses the path.
 */
public final class EmfFillPathRecord extends RectangleRecord {
    @Override
    public int getType() {
        return 62;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        renderer.fillClip();
    }
}
