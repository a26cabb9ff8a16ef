/*
 * Rectangle record whose rendering ignores its stored bounds and only tells the renderer to commit
 * its clip, so the visible effect depends wholly on renderer state left by records rendered
 * earlier.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Rectangle;

public final class ClipToBoundsRecord extends RectangleRecord {
    public ClipToBoundsRecord() {
    }

    public ClipToBoundsRecord(Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getRecordType() {
        return 0x00000040;
    }

    /**
     * EMR_STROKEPATH: the stored bounds are not used when rendering; the current path is stroked.
     */
    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int repeatCount) throws ImageFormatException {
        // No geometry from this record reaches the renderer here; the bounds are kept only as
        // record data.
        renderer.commitClip();
    }
}
