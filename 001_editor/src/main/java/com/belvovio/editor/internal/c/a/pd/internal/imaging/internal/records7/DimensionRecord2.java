/*
 * Record of type 11 that holds a width and height, inherits its 8-byte read and write from
 * SizeRecord, and on apply hands that size to the renderer as its target size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import java.awt.Dimension;

public final class  DimensionRecord2 extends SizeRecord {
    public DimensionRecord2() {
    }

    public DimensionRecord2(int width, int height) {
        // A new Dimension is made here, so the record shares no object with the caller.
        size = new Dimension(width, height);
    }

    @Override
    public int getRecordType() {
        return 11;
    }

    @Override
    protected void apply(final MetafileRenderer renderer, final Metafile metaFile, int state) throws ImageFormatException {
        renderer.setTargetSize(size);
    }
}
