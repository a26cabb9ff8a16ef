/*
 * Plays EMR_OFFSETCLIPRGN by shifting the renderer's clip by the point held through
 * OffsetPointRecord, which also keeps the record's reading and writing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.OffsetPointRecord;

/**
 * EMR_OFFSETCLIPRGN (type 26): moves the clip by the point's offset.
 */
public final class EmfOffsetClipRgnRecord extends OffsetPointRecord {
    @Override
    public int getType() {
        return 26;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        // Only the clip moves: x is the horizontal and y the vertical shift, and drawing already
        // done stays where it is.
        renderer.translateClip(point.x, point.y);
    }
}
