package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.RectangleRecord;

/**
 * EMR_STROKEANDFILLPATH (type 63): fills the path being built with the brush, then outlines it with the pen. The bounds are kept for writing.
 */
public final class EmfStrokeAndFillPathRecord extends RectangleRecord {
    @Override
    public int getType() {
        return 63;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        renderer.fillClip();
        renderer.commitClip();
    }
}
