/*
 * Record type 74 takes its bounds, size and payload handling from ExtendedRecord; rendering fills
 * the stored payload as a shape with the brush the renderer has selected.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.ExtendedRecord;

/**
 * EMR_PAINTRGN (type 74): bounds, region size and region; fills the region with the current brush.
 */
public final class EmfPaintRgnRecord extends ExtendedRecord {
    @Override
    public int getType() {
        return 74;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        // No object is selected and no state is saved here, so the fill uses whatever brush the
        // renderer holds at this point.
        renderer.fillShape(this.payload);
    }
}
