/*
 * Plays EMR_EXCLUDECLIPRECT by handing the rectangle held through RectangleRecord to the
 * renderer's clip with mode 4. Later drawing then skips that area; reading and writing are left to
 * RectangleRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.RectangleRecord;

/**
 * EMR_EXCLUDECLIPRECT (type 29): removes the rectangle, in logical units, from the clip (region mode 4, difference).
 */
public final class EmfExcludeClipRectRecord extends RectangleRecord {
    @Override
    public int getType() {
        return 29;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        // Mode 4 subtracts bounds from the current clip rather than intersecting with it.
        renderer.clipRegion(this.bounds, 4);
    }
}
